/*
 * Response holding the parsed user account and a flag for registration.
 */
package app.communication.responses;

import app.model.UserAccount;

public class UserResponse extends BaseResponse
{
    //MARK: - Members

    public UserAccount user;
    public boolean didRegister;
}
