package app.communication.responses;

import app.model.SpotcarError;

/**
 * Shared result fields for all responses; success is false until setSuccess is called.
 */
public class BaseResponse
{
    //MARK: - Members

    boolean _didSucceed;

    //MARK: public

    public Object token;
    /**
     * Set when the request failed; may stay null on success.
     */
    public SpotcarError error;

    //MARK: - Methods

    //MARK: getters

    public boolean didSucceed()
    {
        return this._didSucceed;
    }

    //MARK: setter

    public void setSuccess(boolean didSucceed)
    {
        this._didSucceed = didSucceed;
    }
}
