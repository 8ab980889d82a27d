/*
 * Serializable holder for a helmet count; the boxed Integer also allows null.
 */
package app.model;

import java.io.Serializable;

public class ReservationAfterOpenModel implements Serializable {

    public Integer helmetCount;
}
