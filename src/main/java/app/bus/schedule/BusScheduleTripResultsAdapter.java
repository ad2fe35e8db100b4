/*
 * Turns the itineraries of one bus schedule response into RecyclerView rows. Each row shows the
 * total transit time, the number of transfers, the first boarding stop and time, the last
 * alighting stop and time, and a strip of walk and bus icons. onBindViewHolder stores the bound
 * itinerary on the view holder and attaches an ItineraryClickListener, which reads that stored
 * itinerary later to open the trip details.
 */
package app.bus.schedule;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.busroute.ui.BusRouteRepository.BusStation;
import app.common.utils.AppHelper;
import app.helpers.CommonUtils;

import com.ixveno.njtapp.NetworkModule.Model.BusScheduleResponseData;
import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.NetworkModule.Model.LegItem;
import com.ixveno.njtapp.NetworkModule.Model.LegsItem;
import com.ixveno.njtapp.NetworkModule.Model.Service;
import com.ixveno.njtapp.R;

import java.util.List;

public class BusScheduleTripResultsAdapter extends RecyclerView.Adapter
{
	/**
	 * Handler passed in by the owner; ItineraryClickListener reads it at click time and does
	 * nothing when it is null.
	 */
	public final ItineraryClickHandler listener;
	public BusScheduleResponseData busSchedule;
	public List<ItinerariesItem> itineraries;

	public BusScheduleTripResultsAdapter(BusScheduleResponseData busScheduleResponseData, BusStation startStation,
	    BusStation destStation, ItineraryClickHandler listener)
	{
		busSchedule = busScheduleResponseData;
		// The list is read once here, and getItemCount and onBindViewHolder both index into it, so
		// rows reflect the response given at construction and a null list makes getItemCount
		// throw.
		itineraries = busSchedule.getItineraries();
		this.listener = listener;
	}

	@Override
	public int getItemCount()
	{
		return itineraries.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
	{
		// Every row uses the same layout; the second argument, named position here, is not
		// consulted.
		View view = CommonUtils.inflateLayout(parent, R.layout.content_schedule_trip_result_with_trans, parent, false);
		return new TripResultViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder tripResultViewHolder, final int position)
	{
		TripResultViewHolder holder = (TripResultViewHolder) tripResultViewHolder;
		// Any exception while binding, such as a failed number parse, is logged and the row is
		// left as far as binding got, possibly without a new click listener.
		try
		{
			holder.itinerary = itineraries.get(position);
			AppHelper appHelper = new AppHelper();
			int transitTime = holder.itinerary.getTransittime();
			// The value is split into whole hours and leftover minutes: 135 gives hours 2 and
			// minute 15 and takes the plural hours branch, 60 gives 1 and 0 and takes the singular
			// branch, and 45 gives 0 and 45 and shows minutes only.
			int hours = transitTime / 60, minute = transitTime % 60;
			String timeStr;
			if (hours == 0)
			{
				timeStr = String.format("%s: %d %s",
						AppHelper.getStringResource(R.string.Transit_Time), minute,
						AppHelper.getStringResource(R.string.mins));
			}
			else if (hours == 1)
			{
				timeStr = String.format("%s: %d %s %d %s",
						AppHelper.getStringResource(R.string.Transit_Time), hours,
						AppHelper.getStringResource(R.string.hour), minute,
						AppHelper.getStringResource(R.string.mins));
			}
			else
			{
				timeStr = String.format("%s: %d %s %d %s",
						AppHelper.getStringResource(R.string.Transit_Time), hours,
						AppHelper.getStringResource(R.string.hours), minute,
						AppHelper.getStringResource(R.string.mins));
			}
			holder.duration.setText(timeStr);
			// Only the first entry of the legs list is read; its leg list supplies every segment
			// shown in the row.
			LegsItem legsItem = holder.itinerary.getLegs().get(0);
			// Holds the leg count; the label shows one fewer, so 3 legs display 2 transfers and a
			// single leg hides the label.
			final int transfers = legsItem.getLeg().size();
			if (transfers > 1)
			{
				holder.transfers.setVisibility(View.VISIBLE);
				holder.transfers.setText(String.format("%s %s",
						holder.root.getContext().getString(R.string.txt_transfers), transfers - 1));
			}
			else
			{
				holder.transfers.setVisibility(View.GONE);
			}
			// Recycled holders still carry icons from an earlier bind, so the strip is cleared
			// before icons are appended again.
			holder.iconContainer.removeAllViews();
			// For each leg, a walk icon is appended when its onwalkdist is above zero, then a bus
			// icon when its service route type is B in any letter case, so icons follow leg order.
			for (int index = 0; index < transfers; index++)
			{
				LegItem legItem = legsItem.getLeg().get(index);
				if (transfers > 1)
				{
					// With several legs, the origin and start time come from the first leg and the
					// destination and end time from the last; middle legs only add icons.
					if (index == 0)
					{
						// Converts the leg's boarding time from the HHmm pattern to the 12-hour
						// pattern with an am/pm marker given here.
						String startTime = AppHelper.reformatDate(legItem.getOntime(), "HHmm",
								"hh:mm aa");
						holder.originStation.setText(legItem.getOnstop());
						holder.startTime.setText(startTime);
						// Double.parseDouble throws on a null or non-numeric distance, which jumps
						// to the catch below and stops binding this row.
						if (Double.parseDouble(legItem.getOnwalkdist()) > 0)
						{
							addTransitIcon(holder.root, holder.iconContainer, 0);
						}
						Service service = legItem.getService();
						if (service != null
								&& service.getRoutetype().equalsIgnoreCase("B"))
						{
							addTransitIcon(holder.root, holder.iconContainer, 1);
						}
					}
					else if (index == transfers - 1)
					{
						String endTime = AppHelper.reformatDate(legItem.getOfftime(), "HHmm",
								"hh:mm aa");
						holder.destStation.setText(legItem.getOffstop());
						holder.endTime.setText(endTime);
						if (Double.parseDouble(legItem.getOnwalkdist()) > 0)
						{
							addTransitIcon(holder.root, holder.iconContainer, 0);
						}
						Service service = legItem.getService();
						if (service != null
								&& service.getRoutetype().equalsIgnoreCase("B"))
						{
							addTransitIcon(holder.root, holder.iconContainer, 1);
						}
					}
					else
					{
						if (Double.parseDouble(legItem.getOnwalkdist()) > 0)
						{
							addTransitIcon(holder.root, holder.iconContainer, 0);
						}
						Service service = legItem.getService();
						if (service != null
								&& service.getRoutetype().equalsIgnoreCase("B"))
						{
							addTransitIcon(holder.root, holder.iconContainer, 1);
						}
					}
				}
				else
				{
					// A single leg supplies both ends: origin, start time, destination and end
					// time all come from it, with its walk icon placed before its bus icon.
					String startTime = AppHelper.reformatDate(legItem.getOntime(), "HHmm",
							"hh:mm aa");
					holder.originStation.setText(legItem.getOnstop());
					holder.startTime.setText(startTime);
					if (Double.parseDouble(legItem.getOnwalkdist()) > 0)
					{
						addTransitIcon(holder.root, holder.iconContainer, 0);
					}
					String endTime = AppHelper.reformatDate(legItem.getOfftime(), "HHmm",
							"hh:mm aa");
					holder.destStation.setText(legItem.getOffstop());
					holder.endTime.setText(endTime);
					Service service = legItem.getService();
					if (service != null
							&& service.getRoutetype().equalsIgnoreCase("B"))
					{
						addTransitIcon(holder.root, holder.iconContainer, 1);
					}
				}
			}
			appHelper.setTintColor(holder.itemIcon, R.color.colorWhite);
			appHelper.setTintColor(holder.disclosureIcon, R.color.colorWhite);
			// The itinerary's final walk adds one more walk icon after all leg icons, so it sits
			// at the end of the strip.
			if (Double.parseDouble(holder.itinerary.getFinalwalk()) > 0)
			{
				addTransitIcon(holder.root, holder.iconContainer, 0);
			}
			// A new listener is made on each bind and holds this holder; it reads holder.itinerary
			// when clicked, which is the itinerary from the latest bind.
			holder.root.setOnClickListener(new ItineraryClickListener(this, holder));
		}
		catch (Exception e)
		{
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onBindViewHolder -  Exception: "),
					"BusScheduleTripResultsRecyclerViewAdapter");
		}
	}

	// transit: 0 walk, 1 bus, 2 rail, 3 light rail
	public final void addTransitIcon(View root, LinearLayout container, int transit)
	{
		// Each call adds a new wrap-content image view to the end of the container; a code other
		// than 0 to 3 still adds a view, just with no image set.
		AppCompatImageView view = new AppCompatImageView(root.getContext(), null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		if (transit == 0)
		{
			view.setImageResource(R.drawable.ic_walk_image);
		}
		else if (transit == 1)
		{
			view.setImageResource(R.drawable.ic_mybus_image);
		}
		else if (transit == 2)
		{
			view.setImageResource(R.drawable.ic_rail_image);
		}
		else if (transit == 3)
		{
			view.setImageResource(R.drawable.ic_lightrail_image);
		}
		container.addView(view);
	}

	/**
	 * Declares no methods; ItineraryClickListener casts the handler to TripResultsFragment, so any
	 * handler passed in must be that fragment.
	 */
	public interface ItineraryClickHandler
	{
	}

	/**
	 * Looks up the row's views once, when the holder is created; itinerary is the only mutable
	 * field, replaced on each bind and read by the click listener.
	 */
	public class TripResultViewHolder extends RecyclerView.ViewHolder
	{
		public final View root;
		public final TextView startTime;
		public final TextView endTime;
		public final TextView duration;
		public final TextView transfers;
		public final TextView originStation;
		public final TextView destStation;
		public final LinearLayout iconContainer;
		public ItinerariesItem itinerary;
		public final AppCompatImageView disclosureIcon;
		public final AppCompatImageView itemIcon;

		public TripResultViewHolder(View view)
		{
			super(view);
			root = view;
			startTime = view.findViewById(R.id.tv_time_start);
			endTime = view.findViewById(R.id.tv_time_end);
			originStation = view.findViewById(R.id.tv_org_station);
			destStation = view.findViewById(R.id.tv_dest_station);
			duration = view.findViewById(R.id.tv_time_duration);
			transfers = view.findViewById(R.id.tv_transfers);
			iconContainer = view.findViewById(R.id.layout_img_container);
			disclosureIcon = view.findViewById(R.id.img_small_disclosure);
			itemIcon = view.findViewById(R.id.img_item_icon);
		}
	}
}
