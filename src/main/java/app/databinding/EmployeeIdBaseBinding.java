/*
 * Holds the employee ID layout's barcode and profile images, three colour-band containers and four
 * text views as public final fields. A subclass constructor passes every view in by position once,
 * and the references stay fixed after that.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class EmployeeIdBaseBinding extends ViewDataBinding {

    
    public final AppCompatImageView barcodeImage;

    
    public final ShapeableImageView profileImage;

    
    
    @SuppressWarnings("unused")
    public final LinearLayoutCompat colorBand1;

    
    
    @SuppressWarnings("unused")
    public final LinearLayoutCompat colorBand2;

    
    
    @SuppressWarnings("unused")
    public final LinearLayoutCompat colorBand3;

    
    /**
     * Callers write these texts, since EmployeeIdBinding's executeBindings updates no views.
     */
    public final AppCompatTextView currentTimeText;
    public final AppCompatTextView employeeIdText;
    public final AppCompatTextView employeeNameText;
    public final AppCompatTextView fullDateText;

    /**
     * Argument order must match the casts in EmployeeIdBinding. For example, bindings[5], the
     * R.id.tv_employee_id view, arrives as employeeId and is stored as employeeIdText, while
     * bindings[4] becomes employeeNameText. Several arguments share a type, so a swap would still
     * compile but bind the wrong view.
     */
    public EmployeeIdBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          AppCompatImageView banner, LinearLayoutCompat horizontalColorBand, AppCompatImageView barcodeImage,
                          ShapeableImageView profileImage, LinearLayoutCompat colorBand1,
                          LinearLayoutCompat colorBand2, LinearLayoutCompat colorBand3, RelativeLayout identificationHeading,
                          AppCompatTextView currentTimeText, AppCompatTextView employeeId, AppCompatTextView employeeName,
                          AppCompatTextView fullDateText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.barcodeImage = barcodeImage;
        this.profileImage = profileImage;
        this.colorBand1 = colorBand1;
        this.colorBand2 = colorBand2;
        this.colorBand3 = colorBand3;
        this.currentTimeText = currentTimeText;
        this.employeeIdText = employeeId;
        this.employeeNameText = employeeName;
        this.fullDateText = fullDateText;
    }
}
