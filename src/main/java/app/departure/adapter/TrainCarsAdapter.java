/*
 * Binds a train's cars to a RecyclerView, one row per car, showing its number and its current
 * capacity color as the background of the car image. A car flagged for a restroom shows a restroom
 * icon with its tint cleared. Other cars have their image tinted with the same capacity color. The
 * constructor keeps the given list itself, not a copy, and getItemCount reads its size.
 */
package app.departure.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.util.List;
import androidx.core.widget.ImageViewCompat;

public class TrainCarsAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, since getItemCount calls size on it.
     */
    public List<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> cars;

    public TrainCarsAdapter(Context context, List<DVStopsResponseData.Train.CAPACITY.Sections.Section.Cars.Car> list) {
        cars = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.train_layout_listitem, parent, false);
        return new TrainCarsAdapter.CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrainCarsAdapter.CarViewHolder carsViewHolder = (TrainCarsAdapter.CarViewHolder) holder;
        try {
            carsViewHolder.carNumberText.setText(cars.get(position).getCarNo());
            String colorCode = cars.get(position).getCur_capacity_color();
            // parseColor accepts forms such as "#RRGGBB" and throws on anything else, and a null
            // color fails on trim. The catch below logs either case and leaves the row only partly
            // bound.
            carsViewHolder.carColorView.setBackgroundColor(Color.parseColor(colorCode.trim()));
            if(cars.get(position).isRestRoomShow()) {
                carsViewHolder.carColorView.setImageResource(R.drawable.ic_bath_room_black);
                // Clearing the tint keeps the icon's own colors while the background still shows
                // capacity.
                ImageViewCompat.setImageTintList(carsViewHolder.carColorView, null);
            } else {
                ImageViewCompat.setImageTintList(carsViewHolder.carColorView, ColorStateList.valueOf(Color.parseColor(colorCode.trim())));
            }
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Render Color -  Exception: "),
                    "TrainCarsInfoListAdapter");
        }
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    /**
     * Looks up the number and color views once per inflated row so binding does not search again.
     */
    public static class CarViewHolder extends RecyclerView.ViewHolder {
        public TextView carNumberText;
        public ImageView carColorView;

        public CarViewHolder(View view) {
            super(view);
            carNumberText = view.findViewById(R.id.car_id);
            carColorView = view.findViewById(R.id.car_color);
        }
    }
}
