package app.ui.account;

/**
 * The step after the e-mail is verified for a password change: the reset-password screen, opened
 * with the verified e-mail under "param1".
 */
public class EmailFragment extends ResetPasswordFragment {
}
