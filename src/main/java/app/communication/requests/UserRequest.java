package app.communication.requests;

import app.R;
import app.communication.HttpRequestBuilder;
import app.communication.responses.BaseResponse;
import app.communication.responses.UserResponse;
import app.model.UserAccount;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * class that requests user details from server and
 * requests the user's reservation, if there is one.
 */
@Deprecated
public class UserRequest extends BaseRequest
{
    /**
     * Deprecated; builds a GET for the given user's details and sends it, with the parsed result
     * arriving through customResponseSetup.
     */
    @Deprecated()
    public void requestUserDetail(UserAccount user)
    {
        // A null user would fail on getUserId, so it is rejected up front with a clear message.
        if (user == null) {
            throw new IllegalArgumentException("User argument must not be null");
        }

        // build the request
        final HttpRequestBuilder builder = new HttpRequestBuilder(context.getString(R.string.url_sub_user_detail),context);
        builder.setOperationType(HttpRequestBuilder.HttpRequestOperationType.Get)
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_userId), user.getUserId());

        // send it off to the server
        executeRequest(builder.build(), UserResponse.class,false);
    }


    @Override
    protected void customResponseSetup(BaseResponse response,ResponseBuilder responseBuilder) throws JSONException
    {
        // check if the response is a UserResponse
        if (response instanceof UserResponse)
        {
            final UserResponse userResponse = (UserResponse) response;

            // An empty array counts as no data, so success needs both no error and at least one
            // element.
            boolean hasValidData = (responseBuilder.responseData != null
                    && responseBuilder.responseData.length() > 0);

            // get the success flag
            userResponse.setSuccess(responseBuilder.error == null && hasValidData);

            // parse and set the user
            if (hasValidData)
            {
                // Only the first element of the response array is read as the user.
                userResponse.user = UserAccount.fromJSON(responseBuilder.responseData.getJSONObject(0));

                // request the reservation, if the user has one
                if (userResponse.user.getReservationId() != null && userResponse.user.getReservationId() != 0)
                {
                    final ReservationRequest resRequest = new ReservationRequest();
                    resRequest.requestReservation(userResponse.user.getReservationId(), false);
                }
            }

            // this request never registers a user
            userResponse.didRegister = false;
        }
    }

}
