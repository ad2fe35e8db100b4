/*
 * Fetches and holds an employee profile. buildProfileRequest assembles the request from device,
 * session and stored-user values. onUiAction receives the API result: it either stores the parsed
 * profile in a static LiveData shared by all instances and then posts a success dialog model, or
 * posts an error dialog built from the nested error payload. getProfile reads that shared value.
 */
package app.account.create;

import android.app.Application;
import android.content.Context;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileReqData;
import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileResData;
import com.ixveno.njtapp.R;

import app.home.HomeBaseViewModel;
import app.common.utils.AppPrefs;
import app.common.utils.DeviceEnvParameters;
import app.common.utils.UiActionCallback;
import app.request.handler.ApiRequestType;
import app.startup.AppConfig;

import com.google.gson.Gson;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public class EmployeeProfileViewModel extends HomeBaseViewModel implements UiActionCallback {

    /**
     * Static, so a profile loaded through one instance is visible to every instance until it is
     * replaced.
     */
    public static final MutableLiveData<EmployeeProfileResData.EmployeeProfileData> profileData = new MutableLiveData<>();
    public static Context appContext;
    public ObservableField<String> firstName = new ObservableField<>("");
    public ObservableField<String> lastName = new ObservableField<>("");
    public MutableLiveData<String> errorMessage = new MutableLiveData();
    public MutableLiveData<String> statusCode = new MutableLiveData();
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    public EmployeeProfileViewModel(Application application) {
        super(application);
    }

    /**
     * The code string becomes resCode through Integer.parseInt, so a non-numeric code throws;
     * coming from onUiAction, that exception is only logged and no dialog appears.
     */
    public final void showErrorDialog(String errorMessage, String code) {
        DialogDataModel dialogDataModel = new DialogDataModel();
        dialogDataModel.setSysCode(1);
        dialogDataModel.setTitle(appContext.getString(R.string.title_employee_profile));
        dialogDataModel.setmMessage(errorMessage);
        dialogDataModel.setResCode(Integer.parseInt(code));
        dialogDataModel.setYesMessage(application.getString(R.string.dialog_ok));
        dialogDataModel.setAction("get_employee_profile");
        dialogData.setValue(dialogDataModel);
    }

    public EmployeeProfileResData.EmployeeProfileData getProfile() {
        return profileData.getValue();
    }

    public EmployeeProfileReqData buildProfileRequest(String employeeId) {

        EmployeeProfileReqData tRequest = new EmployeeProfileReqData();
        tRequest.setDeviceId(DeviceEnvParameters.getDeviceId(appContext));
        tRequest.setTokenId(AppConfig.deviceKey);
        tRequest.setUserToken(AppConfig.lastSyncKey);

        tRequest.setAgencyId("1");
        tRequest.setEmployeeId(employeeId);
        // Falls back to the first-name field when the stored user id is empty.
        tRequest.setEmail(AppPrefs.getUserId(application).isEmpty() ? this.firstName.get().trim() : AppPrefs.getUserId(application));
        return tRequest;
    }

    @Override
    public void onUiAction(int code, ApiRequestType type, JSONObject jsonObject) {
        try {

            // Clears the dialog-shown flag before handling any result.
            dialogShown.setValue(false);
            // Only the profile request type is acted on; results for other types are ignored,
            // whatever the code.
            if (code == 0) {

                if (type == ApiRequestType.GET_EMPLOYEE_PROFILE) {

                    Gson mapper = new Gson();
                    // Gson maps the whole response object onto EmployeeProfileData.
                    EmployeeProfileResData.EmployeeProfileData response = mapper.fromJson(jsonObject.toString(), EmployeeProfileResData.EmployeeProfileData.class);

                    // set at once: the dialogData observer below reads it straight away
                    profileData.setValue(response);

                    DialogDataModel res = new DialogDataModel();
                    res.setSysCode(0);
                    res.setAction("get_employee_profile");
                    dialogData.setValue(res);
                }


            } else {
                if (type == ApiRequestType.GET_EMPLOYEE_PROFILE) {
                    // The error details arrive as a JSON string under data, so it is parsed again
                    // to read status_msg and status_code.
                    String data = jsonObject.getString("data");
                    JSONObject errorObject = new JSONObject(data);
                    String message = errorObject.getString("status_msg");
                    String errorCode = errorObject.getString("status_code");
                    showErrorDialog(message, errorCode);
                }
            }

        } catch (Exception e) {
            // Parse failures on either path end here and are only logged, so no dialog is posted.
            XeroxLogger.LogDbg("EmployeeProfileViewModel", "notifyListener: " + e.getMessage());
        }
    }
}
