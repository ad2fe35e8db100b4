/*
 * Lists the directions of one route, one row per MyBusDirection, with its getDir() text. Each bind
 * stores the row's direction in its holder and sets a click handler. A tap casts the listener to
 * MyBusDirectionFragment, shows its progress bar, records the chosen direction there and runs
 * MyBusStopsServiceTask with route_id and direction, with the fragment as sender.
 */
package app.mybus.prediction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.CommonUtils;
import app.request.handler.MyBusStopsServiceTask;

import com.ixveno.njtapp.NetworkModule.Model.MyBusDirection;
import com.ixveno.njtapp.NetworkModule.Model.MyBusDirectionResponseData;
import com.ixveno.njtapp.R;

import java.util.HashMap;
import java.util.List;

public class MyBusDirectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public MyBusDirectionResponseData data;
    public List<MyBusDirection> directions;
    public final DirectionSelectListener listener;

    /**
     * The interface declares no methods. The click handler relies on a cast to
     * MyBusDirectionFragment instead.
     */
    public interface DirectionSelectListener {
    }

    public class DirectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The direction is rewritten on every bind, so a recycled row's click uses the item it
         * currently shows.
         */
        public MyBusDirection direction;
        public final AppCompatImageView favIcon;
        public final TextView stationName;
        public final View itemView;
        public final AppCompatImageView accessibilityIcon;

        public DirectionViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.stationName = (TextView) view.findViewById(R.id.tv_station_name);
            this.accessibilityIcon = (AppCompatImageView) view.findViewById(R.id.img_accessibility);
            // These icons stay hidden but keep their space in the row.
            this.accessibilityIcon.setVisibility(View.INVISIBLE);
            this.favIcon = (AppCompatImageView) view.findViewById(R.id.img_favstation);
            this.favIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.directions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            DirectionViewHolder directionViewHolder = (DirectionViewHolder) holder;
            directionViewHolder.direction = this.directions.get(position);
            directionViewHolder.stationName.setText(this.directions.get(position).getDir());
            // Each bind replaces the previous click listener on the reused item view.
            directionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, taps do nothing. A non-null listener must be a
                    // MyBusDirectionFragment, or the cast throws.
                    if (MyBusDirectionAdapter.this.listener != null) {
                        MyBusDirection myBusDirection = directionViewHolder.direction;
                        MyBusDirectionFragment myBusDirectionFragment = (MyBusDirectionFragment) MyBusDirectionAdapter.this.listener;
                        myBusDirectionFragment.setProgressVisible(true);
                        HashMap hashMap = new HashMap();
                        hashMap.put("route_id", myBusDirectionFragment.routeInfo.id);
                        hashMap.put("direction", myBusDirection.getDir());
                        // The selection is stored before the request starts, so the fragment can
                        // pair the returned stops with this direction.
                        myBusDirectionFragment.selectedDirection = myBusDirection;
                        MyBusStopsServiceTask myBusStopsServiceTask = new MyBusStopsServiceTask();
                        myBusStopsServiceTask.sender = myBusDirectionFragment;
                        myBusStopsServiceTask.execute(new HashMap[]{hashMap});
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown during binding reach this handler. The click code runs later
            // and is outside this try.
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "MyBusDirectionRecyclerViewAdapter");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DirectionViewHolder(CommonUtils.inflateLayout(viewGroup, R.layout.content_station_name_template, viewGroup, false));
    }

    /**
     * The directions list is read from the response once, at construction.
     */
    public MyBusDirectionAdapter(MyBusDirectionResponseData myBusDirectionResponseData, DirectionSelectListener directionSelectListener) {
        this.data = myBusDirectionResponseData;
        this.directions = myBusDirectionResponseData.getDirections();
        this.listener = directionSelectListener;
    }
}
