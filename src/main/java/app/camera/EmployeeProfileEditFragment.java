/*
 * Photo step of the employee profile: it shows the profile fields passed in as JSON and lets the
 * user take, pick or remove a photo. The photo is kept in AppPrefs as a Base64 JPEG string, which
 * showSavedPhoto decodes, onActivityResult writes and RemovePhotoClickListener clears.
 * showPhotoSetState and showEmptyPhotoState switch the buttons to match, and Complete is enabled
 * only in the photo-set state. The camera and gallery listeners set a pending flag before asking
 * for permission, and onResume checks again and proceeds once. The phone line is looked up in the
 * local user table and reformatted.
 */
package app.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppPrefs;
import app.data.queries.TicketSqlQueries;
import app.databinding.AddEmployeeBaseBinding;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.home.permissions.BaseFragment;
import app.helpers.CommonUtils;
import app.rail.payment.RailPaymentView;
import app.ui.widgets.BitmapUtils;

import com.ixveno.njtapp.NetworkModule.Model.EmployeeProfileResData;
import com.ixveno.njtapp.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.Gson;
import androidx.databinding.DataBindingUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class EmployeeProfileEditFragment extends BaseFragment implements RailPaymentView, CameraFragment.CameraInterface {
    /**
     * Decoded from the employee_profile argument in onCreate. If no arguments were set it stays
     * null, and the field setup in onCreateView then ends in its catch block.
     */
    public EmployeeProfileResData.EmployeeProfileData profile;
    public AddEmployeeBaseBinding binding;
    /**
     * Set by the click listeners when a permission prompt is shown; onResume consumes and resets
     * them, with the camera flag checked before the gallery flag.
     */
    public Boolean cameraPermissionPending = false;
    public Boolean galleryPermissionPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepState = true;
        screenName = getString(R.string.title_setup_employee_profile);
        if (getArguments() != null) {
            String json = getArguments().getString("employee_profile");
            // Gson maps the JSON back into the profile model; the screen that opens this one
            // builds the argument with GetJsonData.
            profile = new Gson().fromJson(json, EmployeeProfileResData.EmployeeProfileData.class);
            String imageUri = getArguments().getString("image_uri");
        }
    }

    @SuppressLint("WrongThread")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (AddEmployeeBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_employee_profile_edit, container, false);
        binding.executePendingBindings();
        try {
            getContext();
            // Any stored photo is cleared each time the view is created, before the check below
            // reads it.
            AppPrefs.setProfilePic("");
            CameraFragment cameraFragment = new CameraFragment(this);
            // profile data
            String nameLabel = getString(R.string.text_first_name);
            // Each line is the label, a single space and the value; for example, label "First
            // name:" with value "Ana" gives "First name: Ana".
            String name = formatField(nameLabel, profile.getEmployeeFirstName());
            binding.nameText.setText(name);

            String lastNameLabel = getString(R.string.text_last_name);
            String lastName = formatField(lastNameLabel, profile.getEmployeeLastName());
            binding.lastNameText.setText(lastName);

            String idLabel = getString(R.string.text_employee_id);
            String employeeNumber = formatField(idLabel, profile.getEmployeeId());
            binding.idText.setText(employeeNumber);

            String emailLabel = getString(R.string.text_employee_email);
            String email = formatField(emailLabel, profile.getEmployeeEmail());
            binding.emailText.setText(email);

            String phoneLabel = getString(R.string.text_employee_phone);
            // The phone number does not come from the profile; it is looked up in the local
            // database by the signed-in user id.
            String phone = formatField(phoneLabel, getEmployeePhoneNumber(AppPrefs.getUserId(getActivity())));
            binding.numberText.setText(phone);

            if (!AppPrefs.getProfilePic().isEmpty()) {
                showSavedPhoto();
            } else {
                showEmptyPhotoState();
                binding.completeButton.setAlpha(.3f);
                binding.completeButton.setEnabled(false);
            }

            // Each listener holds this fragment and reads binding and profile, so both must be set
            // before any click.
            binding.takePhotoButton.setOnClickListener(new CameraClickListener(this));
            binding.addPhotoButton.setOnClickListener(new GalleryClickListener(this));
            binding.deleteButton.setOnClickListener(new RemovePhotoClickListener(this));
            binding.completeButton.setOnClickListener(new IdentificationClickListener(this));

        } catch (Exception e) {
            // Any failure during setup, such as a null profile, is logged, and the partly filled
            // view is still returned.
            CommonUtils.logErrorMessage(e, CommonUtils.startTrace(e, "Exception :: setUIData :: "), "EmployeeProfileEditFragment");
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Runs when the user comes back from the permission prompt. Only one pending flag is
        // handled per resume, and each is cleared whether or not permission was granted, so a
        // refusal does not reopen the camera or gallery later.
        if (cameraPermissionPending) {
            // Same permission pairs as CameraClickListener: CAMERA with READ_MEDIA_IMAGES on API
            // 33 and later, CAMERA with WRITE_EXTERNAL_STORAGE below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  &&
                        getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    // User has granted permissions, proceed with opening the camera
                    CameraFragment cameraFragment = new CameraFragment(this);
                    cameraFragment.show(getFragmentManager(), "camerax");
                }
            } else {
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED  &&
                        getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // User has granted permissions, proceed with opening the camera
                    CameraFragment cameraFragment = new CameraFragment(this);
                    cameraFragment.show(getFragmentManager(), "camerax");
                }
            }
            cameraPermissionPending = false;
        } else if (galleryPermissionPending) {
            boolean storagePermissionAllowed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                storagePermissionAllowed = getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            } else {
                storagePermissionAllowed = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
            if (storagePermissionAllowed) {
                openGallery();
            }
            galleryPermissionPending = false;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code that openGallery starts the picker with (200), or picked
        // images are ignored.
        int PICK_IMAGE_REQUEST = 200;
        // A cancelled pick or a different request code falls through with nothing changed.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                int orientation = BitmapUtils.getOrientation(getContext(), imageUri); //returns EXIF orientation information for the imageUri you picked (ExifInterface.ORIENTATION_*)
                //by default if some error happens 1 is returned (no rotation is applied)
                Bitmap bitmap = BitmapUtils.getBitmapFromUri(getContext(), imageUri); //Bitmap of the imageUri you picked
                // The bitmap is rotated by its EXIF orientation so the preview and the stored copy
                // appear upright.
                Bitmap rotatedBitmap = BitmapUtils.orientBitmap(bitmap, orientation);
                binding.profileImage.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
                binding.profileImage.setStrokeWidth(10);
                binding.profileImage.setImageBitmap(rotatedBitmap);
                ByteArrayOutputStream stream=new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
                byte [] byt=stream.toByteArray();
                // Base64.DEFAULT adds line breaks to the encoded text; Base64.decode in
                // showSavedPhoto accepts them.
                String encoded = Base64.encodeToString(byt, Base64.DEFAULT);
                getContext();
                AppPrefs.setProfilePic(encoded);
                // Switching to the photo-set state hides the add and take buttons and enables
                // Complete.
                showPhotoSetState();
            }
        }
    }

    /**
     * Decodes the stored Base64 string back into a bitmap and shows it with a primary-colour
     * border; any decode error is logged and the button state is left as it was.
     */
    public void showSavedPhoto() {
        try {
            byte[] savedDecoded = Base64.decode(AppPrefs.getProfilePic(), Base64.DEFAULT);
            Bitmap savedPhoto = BitmapFactory.decodeByteArray(savedDecoded, 0, savedDecoded.length);
            binding.profileImage.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary, null)));
            binding.profileImage.setStrokeWidth(10);
            binding.profileImage.setImageBitmap(savedPhoto);
            showPhotoSetState();
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception :: setUIData :: "), "EmployeeProfileEditFragment");
        }
    }

    /**
     * Joins the label, a space and the value through CommonUtils.
     */
    public final String formatField(String label, String value) {
        return CommonUtils.concatTripleStrings(label, " ", value);
    }

    /**
     * Opens the system chooser for any image type with ACTION_GET_CONTENT; the result arrives in
     * onActivityResult under request code 200.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        int PICK_IMAGE_REQUEST = 200;
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    /**
     * State while no photo is stored: add and take buttons visible, remove hidden, and Complete
     * dimmed to 30% opacity and disabled.
     */
    public void showEmptyPhotoState() {
        binding.addPhotoButton.setVisibility(View.VISIBLE);
        binding.takePhotoButton.setVisibility(View.VISIBLE);
        binding.deleteButton.setVisibility(View.GONE);
        binding.completeButton.setAlpha(.3f);
        binding.completeButton.setEnabled(false);
    }

    /**
     * The opposite state: only the remove button is visible, and Complete is fully opaque and
     * enabled.
     */
    public void showPhotoSetState() {
        binding.addPhotoButton.setVisibility(View.GONE);
        binding.takePhotoButton.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.VISIBLE);
        binding.completeButton.setAlpha(1f);
        binding.completeButton.setEnabled(true);
    }

    /**
     * Looks up the user row by user name (case-insensitive through COLLATE NOCASE) and formats its
     * PHONE_NO; it returns an empty string if no row matches or the lookup fails.
     */
    public final String getEmployeePhoneNumber(String employeeId) {
        String phoneNumber = "";
        try {
            String countryCode = "", phoneNumberWithoutCode = "";
            ActionHandlerImpl dbJsonResponse = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
            JSONArray jsonArray = new JSONArray();
            String whereCluase = TicketSqlQueries.completedRefundActivationIds;
            // single quotes are doubled so the name stays inside the SQL string literal
            String safeEmployeeId = employeeId == null ? null : employeeId.replace("'", "''");
            // A null id is formatted as the text null, so the query then matches only a user
            // literally named that.
            String query = String.format("select USERNAME, EMAIL, ZIPCODE, PHONE_NO, USERID, STATE, DOB from user where USERNAME = '%s' COLLATE NOCASE", safeEmployeeId);
            dbJsonResponse.executeMultiSelectQuery(query, "success", 0, jsonArray);

            // If several rows match, the last one's number is returned, because each pass
            // overwrites phoneNumber.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userRow = jsonArray.getJSONObject(i);
                String phone = userRow.getString("PHONE_NO");
                // STATE defaults to US when the column is absent, and it is uppercased before
                // being used as the region for parsing.
                String state = "US";

                if (userRow.has("STATE")) {
                    state = userRow.getString("STATE");
                }
                state = state.toUpperCase();
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // INTERNATIONAL format puts the country code before the first space; for
                    // example, "2015550123" with region US gives "+1 201-555-0123", so countryCode
                    // becomes "+1".
                    String mobilePhoneStr = phoneUtil.format(phoneUtil.parse(phone, state), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    int index = mobilePhoneStr.indexOf(" ");
                    countryCode = mobilePhoneStr.substring(0, index);
                    phoneNumberWithoutCode = mobilePhoneStr.substring(index).replaceAll(" ", "");
                    // With the spaces removed, the rest is "201-555-0123". The regex only rewrites
                    // an unbroken run of digits, so "2015550123" would become "201-555-0123", and
                    // a number that already has dashes is left as it is.
                    phoneNumberWithoutCode = phoneNumberWithoutCode.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
                    phoneNumber = phoneNumberWithoutCode;
                } catch (Exception e) {
                    // If parsing or formatting fails, the raw stored value is shown unformatted.
                    phoneNumber = phone;
                }
            }
        } catch (Exception e) {
            // On a query or JSON failure, the number found so far, or the empty string, is
            // returned.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception :: getEmployeePhoneNumber :: "), "EmployeeProfileEditFragment");
        }

        return phoneNumber;
    }
}
