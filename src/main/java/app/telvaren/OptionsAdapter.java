/*
 * Lists transit maps from a JSONArray whose objects are either "item" rows, with a title and PDF
 * url, or section headers, with a title, icon and color. getItemViewType returns 0 for items and 1
 * for everything else. onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. Tapping an item opens its PDF through the listener's context, and the listener must be a
 * TransitMapsFragment.
 */
package app.telvaren;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.helpers.CommonUtils;
import app.startup.AppConfig;
import app.ui.widgets.SectionDividerViewHolder;

import com.ixveno.njtapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OptionsAdapterListener {
    }
    public final OptionsAdapterListener listener;
    public final JSONArray items;

    public OptionsAdapter(final JSONArray items,
                         final OptionsAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;

        // Type 0 comes from getItemViewType for "item" rows, and any other value gets a section
        // divider.
        if (i == 0) {
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menutextonly_item_template, viewGroup, false);
             viewGroup.getHeight();
            holder = new OptionViewHolder(v1);
        } else {
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_header_layout, viewGroup, false);
            viewGroup.getHeight();
            holder = new SectionDividerViewHolder(v1);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            // The holder's view type is the one it was created with, so each cast matches the
            // inflated layout.
            if (holder.getItemViewType() ==0) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                {
                    final JSONObject item = items.getJSONObject(position);
                    // The url is kept on the holder, and the click handler reads it at tap time.
                    viewHolder.url = item.getString("url");
                    viewHolder.titleView.setText(item.getString("title"));
                    viewHolder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null) {
                                String url = viewHolder.url;
                                try {
                                    AppConfig.isOnline = true;
                                    // Asks for a PDF viewer for the url. If building or launching
                                    // the intent throws, the url is instead appended to an
                                    // embedded document viewer address and opened with
                                    // AppHelper.openUrl.
                                    Intent share = new Intent(Intent.ACTION_VIEW);
                                    share.setDataAndType(Uri.parse(url),"application/pdf");
                                    AppHelper.launchActivitySafely(((TransitMapsFragment)listener).getContext(), share);
                                }
                                catch (Exception ex){
                                    String googledocURL = CommonUtils.concatStrings("https://docs.google.com/gview?embedded=true&url=",url);
                                    AppHelper.openUrl(((TransitMapsFragment)listener).getContext(),googledocURL);
                                }
                            }
                        }
                    });
                }
            }
            else{
                SectionDividerViewHolder divider = (SectionDividerViewHolder) holder;
                final JSONObject item = items.getJSONObject(position);
                // The url is read before anything is set, so a header without a "url" key throws
                // here and is not bound at all.
                final String url = item.getString("url");
                // The title is shown after a "| " prefix; for example, title "Rail" shows "|
                // Rail".
                divider.sectionHeader.setText(CommonUtils.concatStrings("| ",item.getString("title")));
                int drawableResourceId = divider.root.getContext().getResources().getIdentifier(item.getString("icon"),"drawable", divider.root.getContext().getPackageName());
                divider.dividerImage.setImageResource(drawableResourceId);
                divider.dividerImage.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for an unrecognized color
                // string. That exception falls to the generic catch after the text and icon are
                // already set.
                divider.root.setBackgroundColor(Color.parseColor(item.getString("color")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 1, so any row whose type is not "item" (ignoring case) or that has no type
        // key is a header. For example, "ITEM" gives 0.
        int icon = 1;
        try {
            final JSONObject item = items.getJSONObject(position);
            String displayType=item.getString("type");
            if(displayType.equalsIgnoreCase("item"))
                icon =0;
        }catch (JSONException e) {
            icon =1;
        }

        return icon;
    }


    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView titleView;
        public String url;
        public OptionViewHolder(View v) {
            super(v);
            view = v;
            titleView =  v.findViewById(R.id.tv_item_tile);
        }
    }

}
