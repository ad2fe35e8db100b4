/*
 * Binds transit Line objects into cards, each with a title and a route icon. Tapping the card or
 * its right icon sends the row's position and Line to the listener, which the click listeners cast
 * to TelvaRenFragment. The icon is found by mapping the line to a route code, reading the "icon"
 * name from AppHelper's color options JSON for that code, and resolving that name as a drawable.
 */
package app.telvaren;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.google.android.material.card.MaterialCardView;
import com.ixveno.njtapp.NetworkModule.Model.AlertModels.Line;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class LineAdapter extends RecyclerView.Adapter {

    public interface LineAdapterListener {
    }
    public final LineAdapterListener listener;
    /**
     * The constructor keeps this reference, so later changes to the list reach the RecyclerView
     * only through a notify call.
     */
    public ArrayList<Line> lines;

    public LineAdapter(final ArrayList<Line> lines, final LineAdapterListener listener) {
        this.lines = lines;
        this.listener = listener;
    }

    // Inflates the item views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //get the row layout
        View v = CommonUtils.inflateLayout(viewGroup, R.layout.system_status_item_view, viewGroup, false);

        // create the view holder and pass back
        return new LineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineViewHolder viewHolder = (LineViewHolder) holder;
        try {
            // The line is stored on the holder so that the click listeners read it at tap time.
            viewHolder.line = lines.get(position);

            // Product id "5" shows the shared bus string instead of the line name. The check
            // ignores case, and a null id simply fails it.
            if("5".equalsIgnoreCase(viewHolder.line.getProdID())){
                viewHolder.title.setText(R.string.txt_bus);
            } else{
                viewHolder.title.setText(viewHolder.line.getName());
            }

            setRouteIcon(viewHolder.leftIcon, lines.get(position),viewHolder.card);

            // New listeners are created on every bind and replace those left from the holder's
            // previous row.
            viewHolder.card.setOnClickListener(new LineClickListener(this, position, viewHolder));
            viewHolder.rightIcon.setOnClickListener(new LineIconClickListener(this, position, viewHolder));
        } catch (Exception ex) {
            // A failure is logged and leaves the rest of the row as it
            // was last bound.
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "SystemAlertViewAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView leftIcon;
        public final AppCompatImageView rightIcon;
        public final MaterialCardView card;
        public final AppCompatTextView title;

        public Line line;

        public LineViewHolder(View v) {
            super(v);
            card = (MaterialCardView) v;
            leftIcon = v.findViewById(R.id.img_item_left);
            rightIcon = v.findViewById(R.id.img_item_right);
            title = v.findViewById(R.id.tv_item_tile);
        }
    }

    /**
     * The route code defaults to the line's abbreviation. Product "5" becomes "BUS". Under product
     * "6", line ids "241", "242" and "243" become "HBLR", "NLR" and "RVLN", and other ids keep the
     * abbreviation; for example, product "6" with line "242" gives "NLR". Any exception, such as a
     * missing "icon" key, is logged and leaves the image unchanged.
     */
    public final void setRouteIcon(final AppCompatImageView image, final Line line, MaterialCardView card) {
        try {
            final AppHelper appHelper = new AppHelper();
            String routeCode = line.getAbrv();
            if("5".equalsIgnoreCase(line.getProdID())){
                routeCode = "BUS";
            } else if ("6".equalsIgnoreCase(line.getProdID())) {
                if (line.getLineID().equalsIgnoreCase("241")) {
                    routeCode = "HBLR";
                }
                else if (line.getLineID().equalsIgnoreCase("242")) {
                    routeCode = "NLR";
                }
                else if (line.getLineID().equalsIgnoreCase("243")) {
                    routeCode = "RVLN";
                }
            }
            final JSONObject colorJson = appHelper.getColorOptionsJson(routeCode);
            String iconName = colorJson.getString("icon");
            // getIdentifier returns 0 when no drawable has that name, and that 0 is passed on as
            // is.
            int drawableResourceId = card.getContext().getResources().getIdentifier(iconName, "drawable", card.getContext().getPackageName());
            image.setImageResource(drawableResourceId);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("setRouteProperties -  Exception: "), "SystemAlertViewAdapter");
        }
    }
}
