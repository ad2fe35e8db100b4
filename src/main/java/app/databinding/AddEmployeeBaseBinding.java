/*
 * Holds the add-employee layout's four buttons, profile image and five text views as public final
 * fields for callers to use directly. A subclass constructor looks the views up in the inflated
 * layout and passes them all in at once, after which the references never change.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AddEmployeeBaseBinding extends ViewDataBinding {

    
    @SuppressWarnings("unused")
    public final Button addPhotoButton;

    @SuppressWarnings("unused")
    public final Button completeButton;

    
    @SuppressWarnings("unused")
    public final Button deleteButton;

    @SuppressWarnings("unused")
    public final Button takePhotoButton;

    
    @SuppressWarnings("unused")
    public final ShapeableImageView profileImage;

    /**
     * Callers fill these text views, because AddEmployeeBinding's executeBindings writes nothing
     * to any view.
     */
    public final TextView emailText;
    public final TextView idText;
    public final TextView lastNameText;
    public final TextView nameText;
    public final TextView numberText;

    /**
     * Parameters arrive by position from AddEmployeeBinding, which casts each slot of its bindings
     * array. Reordering them here means changing those casts too. A view of the wrong type fails
     * there with ClassCastException.
     */
    public AddEmployeeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           Button addPhotoButton, Button completeButton, Button deleteButton, Button takePhotoButton,
                           ShapeableImageView profileImage, CardView addLayoutCardView, LinearLayout detailsLayout, ConstraintLayout editLayout,
                           ConstraintLayout successLayout, TextView emailText, TextView idText, TextView lastNameText, TextView nameText,
                           TextView numberText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhotoButton = addPhotoButton;
        this.completeButton = completeButton;
        this.deleteButton = deleteButton;
        this.takePhotoButton = takePhotoButton;
        this.profileImage = profileImage;
        this.emailText = emailText;
        this.idText = idText;
        this.lastNameText = lastNameText;
        this.nameText = nameText;
        this.numberText = numberText;
    }
}
