/*
 * Maps the app's data-binding layouts to their binding classes in two steps. getLayoutId turns a
 * root view's "layout/NAME_0" tag into a layout id, and getDataBinder turns that id and the
 * inflated root into a new binding object. The two if-chains list the same eleven layouts, so a
 * layout added to only one of them either gets an id with no binding or never gets an id. Binding
 * from several root views and BR id lookup return fixed answers.
 */
package androidx.databinding;

import android.view.View;

import com.ixveno.njtapp.R;

import app.databinding.AddEmployeeBinding;
import app.databinding.CameraBindingImpl;
import app.databinding.EmployeeFormBinding;
import app.databinding.EmployeeIdBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.OtpBindingImpl;
import app.databinding.OtpVerificationBindingImpl;
import app.databinding.PasswordBindingImpl;
import app.databinding.ResetPasswordBinding;
import app.databinding.SignUpBindingImpl;

/**
 * The app's layout-to-binding map, the class the data-binding compiler generates from the
 * layouts' "layout/NAME_0" root tags; DataBindingUtil looks it up by this name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Only a missing tag is rejected. The tag's value is not compared with layoutId, so any
        // tagged view is bound purely by the id passed in.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each branch builds the binding for one layout from the given root. Some pairings don't
        // follow the layout name, such as fragment_delete_account to PasswordBindingImpl and
        // fragment_employee_profile_edit to AddEmployeeBinding, so go by id when editing.
        if (layoutId == R.layout.activity_main) {
            return new MainActivityBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_camera) {
            return new CameraBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_login) {
            return new LoginBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_create_account) {
            return new SignUpBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_account_verification) {
            return new OtpBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_verify_email) {
            return new OtpVerificationBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_reset_password) {
            return new ResetPasswordBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_delete_account) {
            return new PasswordBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_emp_profile_add_data) {
            return new EmployeeFormBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_employee_profile_edit) {
            return new AddEmployeeBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_employee_identification) {
            return new EmployeeIdBinding(bindingComponent, view);
        }
        // An id not in the chain gives null rather than an exception, so callers must handle null
        // for an unmapped layout.
        return null;
    }

    /** No mapped layout has a <merge> root, so none is bound from several root views. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /** The layout id for a root's "layout/NAME_0" tag, or 0 if it is none of these layouts. */
    @Override
    public int getLayoutId(String tag) {
        // equals is called on the literal, so a null tag returns 0 instead of throwing. For
        // example, "layout/fragment_login_0" maps to R.layout.fragment_login, but
        // "layout/fragment_login_1" falls through to 0 because only the _0 form is listed.
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        } else if ("layout/fragment_camera_0".equals(tag)) {
            return R.layout.fragment_camera;
        } else if ("layout/fragment_login_0".equals(tag)) {
            return R.layout.fragment_login;
        } else if ("layout/fragment_create_account_0".equals(tag)) {
            return R.layout.fragment_create_account;
        } else if ("layout/fragment_account_verification_0".equals(tag)) {
            return R.layout.fragment_account_verification;
        } else if ("layout/fragment_verify_email_0".equals(tag)) {
            return R.layout.fragment_verify_email;
        } else if ("layout/fragment_reset_password_0".equals(tag)) {
            return R.layout.fragment_reset_password;
        } else if ("layout/fragment_delete_account_0".equals(tag)) {
            return R.layout.fragment_delete_account;
        } else if ("layout/fragment_emp_profile_add_data_0".equals(tag)) {
            return R.layout.fragment_emp_profile_add_data;
        } else if ("layout/fragment_employee_profile_edit_0".equals(tag)) {
            return R.layout.fragment_employee_profile_edit;
        } else if ("layout/fragment_employee_identification_0".equals(tag)) {
            return R.layout.fragment_employee_identification;
        }
        // Android resource ids are never 0, so 0 can serve as the not-found result.
        return 0;
    }

    /** A BR id's name; the app has no BR class, so only 0 ("_all", sent by notifyChange) is known. */
    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
