/*
 * Splits a URI into path segments and compares segment lists from the end, so a template endpoint
 * and the concrete URL built from it count as the same request.
 */
package app.communication;

import java.net.URI;
import java.util.ArrayList;

public class UriSegment {
    String _urlSegmentString;
    boolean _isNumeric;
    boolean _isKey;

    public UriSegment(String urlSegmentString) {
        _urlSegmentString = urlSegmentString;
        // An empty string counts as numeric, since the loop finds no non-digit.
        _isNumeric = containsOnlyNumbers(urlSegmentString);
        _isKey = _urlSegmentString.startsWith("[") && _urlSegmentString.endsWith("]");
    }

    /**
     * Method splits an URI into its segments
     * We consider keys as [XYZ] or numerical values as replaceable as they get replaced with real values for the actual request that is done.
     */
    public static ArrayList<UriSegment> convertUrl(URI inputUri) {
        return convertUrl(inputUri.toASCIIString());
    }

    public static ArrayList<UriSegment> convertUrl(String uriString) {
        String[] uriSegments = uriString.split("/");
        ArrayList<UriSegment> result = new ArrayList<>(uriSegments.length);

        for (int i = 0; i < uriSegments.length; i++)
            if (uriSegments[i] != null && !uriSegments[i].isEmpty())
                result.add(new UriSegment(uriSegments[i]));

        return result;
    }

    public static boolean areEqual(UriSegment leftSegment, UriSegment rightSegment) {
        // Two replaceable segments, each a key or all digits, match whatever their text; otherwise
        // the texts must be equal.
        if ((leftSegment._isKey || leftSegment._isNumeric) && (rightSegment._isKey || rightSegment._isNumeric))
            return true;

        return leftSegment._urlSegmentString.equals(rightSegment._urlSegmentString);
    }

    public static boolean areEqual(ArrayList<UriSegment> leftSegmentList, ArrayList<UriSegment> rightSegmentList) {
        boolean result = false;

        final int minimalListSegmentCountToCompare = Math.min(leftSegmentList.size(), rightSegmentList.size());

        // Walks back from the last segment over the shorter list's length: "[ID]" against "42"
        // matches, then "cars" and "api" must be equal. Extra leading segments are ignored, and an
        // empty list gives false.
        for (int i = 1; i <= minimalListSegmentCountToCompare; i++) {
            result = true;

            if (!areEqual(
                    leftSegmentList.get(leftSegmentList.size() - i),
                    rightSegmentList.get(rightSegmentList.size() - i)))
                return false;
        }

        return result;
    }

    private boolean containsOnlyNumbers(String value) {
        for (int i = 0; i < value.length(); i++)
            if (!Character.isDigit(value.charAt(i)))
                return false;

        return true;
    }
}
