/*
 * Turns one purchased ticket into a flat JSONObject of display fields and then opens the fragment
 * that shows it. getSelviVanData picks a build path from the ticket's discount type, and every
 * path reads the active ticket rows and the color-code record from the TicketDataSource and copies
 * header fields from the first row. Most paths also fold all rows into comma-joined transaction
 * lists, per-discount counts and restriction text, then apply any exception data. Every path
 * catches its own exceptions and returns null, so a result is either fully built or absent.
 * showSelviVan takes a built result, reads back the DiscountType enum stored under DISCOUNT_TYPE,
 * and replaces the main frame with the matching fragment.
 */
package app.ticket.flash;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelviVanBuilder {
  /**
   * Log tag for every debug and error message of this instance; it holds the simple class name
   * and, as a public non-final field, can be reassigned from outside.
   */
  public String tag = SelviVanBuilder.class.getSimpleName();

  /**
   * Keeps no state besides the tag, so one instance can build and show data for any number of
   * tickets in turn.
   */
  public SelviVanBuilder() {
  }


  /**
   * Builds the flash-ticket display data for one purchased ticket. It chooses a builder from the
   * discount type of the ticket's TT_ID. It returns null when the type matches no branch, and when
   * the chosen builder hits any exception, such as a missing JSON key, an empty ticket list or an
   * unparsable number. The type groups here must stay in step with the fragment groups in
   * showSelviVan.
   */
  public JSONObject getSelviVanData(PurchasedTickets tickets, TicketDataSource dataSource) {
    JSONObject selviVanData = null;
    XeroxLogger.LogDbg(tag, " Enter : getSelviVanData");

    // Computed once to pick the branch below; the daily and weekly branches compute it again from
    // the same TT_ID for the DISCOUNT_TYPE field.
    TariffUtils.DiscountType disocuntType = TariffUtils.getDiscountType(tickets.getTTID());

    // Handling Rail daily tickets
    if (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_RAIL ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_SEPTAONEWAY) {
      // Rail daily builder, kept inline in this method. Compared with the rail weekly and monthly
      // builders it also writes SHOW_GIF, the full origin and destination names and both penta
      // ids, counts Full Fare together with Adult, and shows TT_IDs accepted by
      // TariffUtils.isFpFare as One Way.
      try {
        XeroxLogger.LogDbg(tag, " Enter : getRailDailySelviVanData");
        // All three data source lookups run before the result object exists; an empty row array
        // makes getJSONObject(0) throw, and any throw from here on lands in the catch, which
        // discards the partly filled object and returns null.
        JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
        JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());
        boolean showGif = dataSource.isFaregateGifEnabled(tickets.getVIACODE());

        // Header fields below come from the first row only; later rows are read only inside the
        // loop.
        JSONObject ticket = ticketsArray.getJSONObject(0);
        selviVanData = new JSONObject();

        // Only this branch asks the data source for the faregate GIF flag, keyed by the ticket's
        // via code; getSpecialPromotionData writes false and the other builders leave the key out.
        selviVanData.put("SHOW_GIF", showGif);

        // Origin/Destination/transactions/Restrictions
        selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));
        // The plain _TXT keys take the abbreviations from the ticket row, while the _FULL_TXT keys
        // take the names stored on the PurchasedTickets object, so each pair comes from a
        // different source.
        selviVanData.put("ORG_TXT", ticket.getString("ORIGIN_ABBREV_1"));
        selviVanData.put("ORG_FULL_TXT", tickets.getORIGIN());
        selviVanData.put("DEST_TXT", ticket.getString("DESTINATION_ABBREV_1"));

        selviVanData.put("DESTINATION_PENTA_ID", ticket.getString("DESTINATION_PENTA_ID"));
        selviVanData.put("ORIGIN_PENTA_ID", ticket.getString("ORIGIN_PENTA_ID"));


        selviVanData.put("DEST_FULL_TXT", tickets.getDESTINATION());
        selviVanData.put("VIA_STATIONS", ticket.getString("VIA_STATIONS"));
        // DISCOUNT_TYPE holds the enum object itself rather than its name, because showSelviVan
        // casts it back; PRODUCT_TYPE holds the product code for the same TT_ID.
        selviVanData.put("DISCOUNT_TYPE", TariffUtils.getDiscountType(tickets.getTTID()));
        selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

        // IS_ORT is true only for DISCOUNT_TYPE_ORT; the weekly, monthly and special promotion
        // builders write the same key, but when reached from this method they never see ORT, so
        // there it is false.
        if (TariffUtils.getDiscountType(tickets.getTTID()) == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT) {
          selviVanData.put("IS_ORT", true);
        } else {
          selviVanData.put("IS_ORT", false);
        }

        // Written false first and switched to true when AppHelper.isNotExcludedStation accepts the
        // first row's TT_ID, so the key is present either way; every builder repeats this pattern.
        selviVanData.put("TIC_NEED_FLASH_TIME", false);
        if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
          selviVanData.put("TIC_NEED_FLASH_TIME", true);
        }

        // IS_VALID_INST_REQ is written only in this branch and only as false.
        selviVanData.put("IS_VALID_INST_REQ", false);

        String ttID = ticket.getString("TT_ID");
        if (ttID != null){
          ttID.length();
        }


        // Accumulators for the row loop: the three strings become comma-joined lists in row order,
        // discountTypeInfo maps each discount label to a count, and the four counters hold running
        // totals per group.
        String transactions = "";
        String trainSeq = "";
        String ticketNo = "";
        String restrictions = "";
        JSONObject discountTypeInfo = new JSONObject();
        int numAdult = 0;
        int numChild = 0;
        int numSenior = 0;
        int numOthers = 0;

        // Every row contributes, so rows with TRX_NO 11, 12 and 13 give TRX_NO "11,12,13";
        // SEQUENCE_NO and TERMINAL_NO are joined the same way, so position n in each list belongs
        // to the same row.
        for(int i = 0; i < ticketsArray.length(); i++) {
          JSONObject info = ticketsArray.getJSONObject(i);
          // Each row's own TT_ID gives the ticket sequence that drives the restriction text below.
          int ticketSequence = TariffUtils.getTicketSequence(info.getString("TT_ID"));

          String discountType = info.getString("DISCOUNT_TYPE");
          // Adult and Full Fare share numAdult, so one Adult row then one Full Fare row yields
          // {"Adult":1,"Full Fare":2}: each key holds the group total at the time it was last
          // written. Child and Sr/Dis keys get a trailing asterisk, e.g. two Child rows give
          // "Child*":2, and labels outside these groups share numOthers the same way. Matching
          // ignores case, while the key keeps the row's own spelling.
          if(discountType.equalsIgnoreCase("Adult")||discountType.equalsIgnoreCase("Full Fare")){
            numAdult ++;
            discountTypeInfo.put(discountType, numAdult);
          }
          else if(discountType.equalsIgnoreCase("Child")){
            numChild ++;
            discountTypeInfo.put(discountType+"*", numChild);
          }
          else if(discountType.equalsIgnoreCase("Sr/Dis")){
            numSenior ++;
            discountTypeInfo.put(discountType+"*", numSenior);
          } else {
            numOthers ++;
            discountTypeInfo.put(discountType, numOthers);
          }

          // RYDER_TYPE is rewritten on every pass, so the last row's value is the one kept; Round
          // Trip rows and TT_IDs accepted by TariffUtils.isFpFare are shown as One Way.
          String rydersType = info.getString("RYDER_TYPE");
          if(rydersType.contains("Round Trip")) {
            rydersType = "One Way";
          } else if (TariffUtils.isFpFare(info.getString("TT_ID"))) {
            rydersType = "One Way";
          }
          selviVanData.put("RYDER_TYPE", rydersType);

          // Restriction precedence: sequence 3 or 10 sets the id_required text, and sequence 2
          // sets child_id_info only while id_required is not already set. Rows with sequences 2
          // then 3 end in id_required, and so do 3 then 2; other sequences leave the text as it
          // is, and a list with none of these keeps "".
          if( (ticketSequence == 3) || (ticketSequence == 10) ) {
            restrictions = AppHelper.getStringResource(R.string.id_required);
          } else if( (ticketSequence == 2) && !restrictions.equalsIgnoreCase(AppHelper.getStringResource(R.string.id_required))) {
            restrictions = AppHelper.getStringResource(R.string.child_id_info);
          }

          // The first row seeds each list without a leading comma; every later row appends
          // ",value".
          if(i == 0) {
            transactions = info.getString("TRX_NO");
            trainSeq = info.getString("SEQUENCE_NO");
            ticketNo = info.getString("TERMINAL_NO");
          }else {
            transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
            trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
            ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
          }
        }
        // Lists, counts and restriction text are written once, after all rows are seen;
        // DISCOUNT_TYPE_INFO is stored as a nested JSONObject, not as text.
        selviVanData.put("TRX_NO", transactions);
        selviVanData.put("SEQUENCE_NO", trainSeq);
        selviVanData.put("TERMINAL_NO", ticketNo);
        selviVanData.put("DISCOUNT_TYPE_INFO", discountTypeInfo);
        selviVanData.put("RESTRICTIONS", restrictions);

        // Exception Fare Handling - START
        String exceptionData = tickets.getEXCEPTION_DATA();
        // Exception data counts as absent when it is null, empty or the literal text "null";
        // otherwise it must parse as a JSON array of objects, or the JSONException sends the whole
        // branch to the catch.
        if (exceptionData != null && exceptionData.length() > 0 && !exceptionData.equalsIgnoreCase("null")) {
          JSONArray value = new JSONArray(exceptionData);

          int exceptionFareId = 0;
          String exceptionFareIdVal = "";
          // Scans every entry, matching keys without regard to case; if several carry
          // fare_excep_id, the last one's value wins. An entry with no "key", or a matched entry
          // with no "value", throws.
          for (int count = 0; count < value.length(); count++) {
            JSONObject exceptionInfo = value.getJSONObject(count);

            String key = exceptionInfo.getString("key");

            // Mobo Exception Fare handling -- START
            if (key != null && true == key.equalsIgnoreCase("fare_excep_id")) {
              exceptionFareIdVal = exceptionInfo.getString("value");
              exceptionFareId = 1;
            }
            // Mobo Exception Fare handling -- END
          }
          // The banner is added only when a fare_excep_id entry was found; getBannerText maps its
          // value to text, and a value other than 2000 or 2001 still sets SHOW_BANNER true, with
          // an empty BANNER_TXT.
          if (1 == exceptionFareId) {
            selviVanData.put("SHOW_BANNER", true);
            selviVanData.put("BANNER_TXT", getBannerText(exceptionFareIdVal));
          }
        }
        // Exception Fare Handling - END

        //Color Code Handling - START
        selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
        selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));
        selviVanData.put("BARCODE", mapData.getString("BARCODE"));
        //Color Code Handling - END

        String activationStartTime = tickets.getACTIVATIONSTARTTIME();
        String activationEndTime = tickets.getACTIVATIONENDTIME();
        String colorStartTime = tickets.getSTARTVALIDITY();
        String colorEndTime = tickets.getENDVALIDITY();
        selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
        selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
        selviVanData.put("COLOR_START_TIME", colorStartTime);
        selviVanData.put("COLOR_END_TIME", colorEndTime);
      } catch (Exception ex) {
        selviVanData = null;
        CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getRailDailySelviVanData Exception : "), tag );
      }
    } // Handling Rail daily tickets -- End

    // Handling Rail Weekly Ticket -- START
    else if ((disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY)) {
      // Rail weekly builder, also inline: like the daily one but without SHOW_GIF, full names,
      // penta ids or the isFpFare rule, and with the bus zone, week number and week expiry fields
      // added.
      try {
        XeroxLogger.LogDbg(tag, " Enter : getRailWeeklySelviVanData");
        // Same lookups as the daily branch minus the GIF flag; an empty row array again sends the
        // branch to the catch.
        JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
        JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

        JSONObject ticket = ticketsArray.getJSONObject(0);
        selviVanData = new JSONObject();

        // Origin/Destination/transactions/Restrictions
        selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));
        selviVanData.put("ORG_TXT", ticket.getString("ORIGIN_ABBREV_1"));
        selviVanData.put("DEST_TXT", ticket.getString("DESTINATION_ABBREV_1"));
        selviVanData.put("VIA_STATIONS", ticket.getString("VIA_STATIONS"));
        selviVanData.put("DISCOUNT_TYPE", TariffUtils.getDiscountType(tickets.getTTID()));
        selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

        if (TariffUtils.getDiscountType(tickets.getTTID()) == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT) {
          selviVanData.put("IS_ORT", true);
        } else {
          selviVanData.put("IS_ORT", false);
        }

        selviVanData.put("TIC_NEED_FLASH_TIME", false);
        if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
          selviVanData.put("TIC_NEED_FLASH_TIME", true);
        }

        // BUS_ZONE is optional: a present, non-empty value is read as an int and shown zero-padded
        // to two digits, e.g. 3 becomes "03" while 12 stays "12". Absent, empty, or 0 and below
        // gives "" with BUS_ZONE_HIDDEN true, and non-numeric text makes getInt throw so the
        // branch returns null.
        boolean disableBusZoneField = true;
        int busZone = 0;
        if (ticket.has("BUS_ZONE")) {
          if (ticket.getString("BUS_ZONE").length() > 0) {
            busZone = ticket.getInt("BUS_ZONE");
          }
        }
        if (busZone > 0) {
          selviVanData.put("BUS_ZONE", String.format("%02d", busZone));
          disableBusZoneField = false;
        } else {
          selviVanData.put("BUS_ZONE", String.format(""));
          disableBusZoneField = true;
        }
        selviVanData.put("BUS_ZONE_HIDDEN", disableBusZoneField);

        String transactions = "";
        String trainSeq = "";
        String ticketNo = "";
        String restrictions = "";
        JSONObject discountTypeInfo = new JSONObject();
        int numAdult = 0;
        int numChild = 0;
        int numSenior = 0;
        int numOthers = 0;

        for(int i = 0; i < ticketsArray.length(); i++) {
          JSONObject info = ticketsArray.getJSONObject(i);
          int ticketSequence = TariffUtils.getTicketSequence(info.getString("TT_ID"));

          String discountType = info.getString("DISCOUNT_TYPE");
          // Unlike the daily branch, Full Fare is not grouped with Adult here and is counted under
          // its own label with the other types.
          if(discountType.equalsIgnoreCase("Adult")){
            numAdult ++;
            discountTypeInfo.put(discountType, numAdult);
          }
          else if(discountType.equalsIgnoreCase("Child")){
            numChild ++;
            discountTypeInfo.put(discountType+"*", numChild);
          }
          else if(discountType.equalsIgnoreCase("Sr/Dis")){
            numSenior ++;
            discountTypeInfo.put(discountType+"*", numSenior);
          } else {
            numOthers ++;
            discountTypeInfo.put(discountType, numOthers);
          }


          // Round Trip rows show as One Way; this branch has no isFpFare rule, and the last row's
          // value is the one kept.
          String rydersType = info.getString("RYDER_TYPE");
          if(rydersType.contains("Round Trip")) {
            rydersType = "One Way";
          }
          selviVanData.put("RYDER_TYPE", rydersType);

          // Same restriction precedence as the daily branch: sequences 3 and 10 win over sequence
          // 2 whatever the row order.
          if( (ticketSequence == 3) || (ticketSequence == 10) ) {
            restrictions = AppHelper.getStringResource(R.string.id_required);
          } else if( (ticketSequence == 2) && !restrictions.equalsIgnoreCase(AppHelper.getStringResource(R.string.id_required))) {
            restrictions = AppHelper.getStringResource(R.string.child_id_info);
          }

          if(i == 0) {
            transactions = info.getString("TRX_NO");
            trainSeq = info.getString("SEQUENCE_NO");
            ticketNo = info.getString("TERMINAL_NO");
          }else {
            transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
            trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
            ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
          }
        }
        selviVanData.put("TRX_NO", transactions);
        selviVanData.put("SEQUENCE_NO", trainSeq);
        selviVanData.put("TERMINAL_NO", ticketNo);
        selviVanData.put("DISCOUNT_TYPE_INFO", discountTypeInfo);
        selviVanData.put("RESTRICTIONS", restrictions);

        // Exception Fare Handling - START
        String exceptionData = tickets.getEXCEPTION_DATA();
        // Exception data is handled as in the daily branch: only fare_excep_id entries matter and
        // the last one wins.
        if (exceptionData != null && exceptionData.length() > 0 && !exceptionData.equalsIgnoreCase("null")) {
          JSONArray value = new JSONArray(exceptionData);

          int exceptionFareId = 0;
          String exceptionFareIdVal = "";
          for (int count = 0; count < value.length(); count++) {
            JSONObject exceptionInfo = value.getJSONObject(count);

            String key = exceptionInfo.getString("key");

            // Mobo Exception Fare handling -- START
            if (key != null && true == key.equalsIgnoreCase("fare_excep_id")) {
              exceptionFareIdVal = exceptionInfo.getString("value");
              exceptionFareId = 1;
            }
            // Mobo Exception Fare handling -- END
          }
          if (1 == exceptionFareId) {
            selviVanData.put("SHOW_BANNER", true);
            selviVanData.put("BANNER_TXT", getBannerText(exceptionFareIdVal));
          }
        }
        // Exception Fare Handling - END

        // Get Week No for activation end time
        Date activationEnd = AppHelper.parseTimestamp(tickets.getACTIVATIONENDTIME());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(activationEnd);
        String strWeekNo = String.format("%s%d", "WK", calendar.get(Calendar.WEEK_OF_YEAR));
        selviVanData.put("WEEK_NO", strWeekNo);

        // Weekly Expiry Handling -START
        String valDate = tickets.getACTIVATIONENDTIME();
        // The end time is read as 14 digits, year through seconds, with the US locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date endValidity = null;
        try {
          endValidity = dateFormat.parse(valDate);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        Calendar calendarExpiry = Calendar.getInstance();
        calendarExpiry.setTime(endValidity);

        // Get Expiry Time (Calculation-- Subtract 8 hours, 1 minute)
        calendarExpiry.add(Calendar.HOUR, -8);
        calendarExpiry.add(Calendar.MINUTE, -1);
        // The shifted time is turned back into the same 14-digit text because
        // AppHelper.formatDateWithPattern takes a string.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(calendarExpiry.getTime());
        selviVanData.put("WEEK_EXPIRY", AppHelper.formatDateWithPattern(date, "MM/dd/yy"));
        // Weekly Expiry Handling -END

        //Color Code Handling - START
        selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
        selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));
        selviVanData.put("BARCODE", mapData.getString("BARCODE"));
        //Color Code Handling - END

        String activationStartTime = tickets.getACTIVATIONSTARTTIME();
        String activationEndTime = tickets.getACTIVATIONENDTIME();
        String colorStartTime = tickets.getSTARTVALIDITY();
        String colorEndTime = tickets.getENDVALIDITY();
        selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
        selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
        selviVanData.put("COLOR_START_TIME", colorStartTime);
        selviVanData.put("COLOR_END_TIME", colorEndTime);
      } catch (Exception ex) {
        selviVanData = null;
        CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getRailWeeklySelviVanData- Exception : "), tag);
      }
    } // Handling Rail Weekly Ticket -- END

    // Handling Rail Monthly Ticket -- START
    else if (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY) {
      // Monthly rail data comes from getRailMonthlyData; like the other delegates it returns null
      // on failure, and that null is returned as is.
      selviVanData = getRailMonthlyData(tickets, dataSource);
    } // Handling Rail Monthly Ticket -- END

    // Handling Bus Light Rail One Way Tickets -- START
    else if ((disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_EXC_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT_BUS) ||

        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_LR_TENTRIP) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_LIGHTRAIL) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT_LIGHTRAIL) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_UG_FARE) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_LR) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_LIGHTRAIL)) {
      // Bus and light rail single-ride style types share one builder; showSelviVan later splits
      // them into a bus fragment and a light rail fragment.
      selviVanData = getBusOneWayData(tickets, dataSource);
    } // Handling Bus Light Rail One Way Tickets -- END

    // Handling Bus Monthly Ticket -- START
    else if ((disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_BUS) ||
        (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL) ){
      // Monthly bus and monthly light rail share getBusMonthlyData; its BUS_MONTHLY_LAYOUT value
      // later selects the fragment.
      selviVanData = getBusMonthlyData(tickets, dataSource);
    } // Handling Bus Monthly Ticket -- End

    /** Handling Promotion Products START */
    else if (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL ||
             disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS ||
             disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE ||
             disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {
      // All four types use the same builder, yet showSelviVan opens beach package and race track
      // in OneWaySelviVanFragment and the two super pass types in SpecialPromotionTicketFragment.
      selviVanData = getSpecialPromotionData(tickets, dataSource);
    } else if (disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP ||
        disocuntType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) {
      // Any type matched by no branch leaves selviVanData null, which is returned.
      selviVanData = getParkPromotionData(tickets, dataSource);
    }
    /** Handling Promotion Products END */

    return selviVanData;
  }


  /**
   * Builds display data for monthly bus and monthly light rail passes: zone count, pass name,
   * month and year, the layout switch, joined transaction lists, color data and times. Unlike the
   * rail builders it writes no discount counts, restrictions or RYDER_TYPE, and ORG_TXT and
   * DEST_TXT carry the zone count and its label. Returns null on any exception.
   */
  public final JSONObject getBusMonthlyData(PurchasedTickets tickets, TicketDataSource dataSource) {
    JSONObject selviVanData = null;
    try {
      XeroxLogger.LogDbg(tag, " Enter : getBusMonthlySelviVanData");
      // Header data here is only the activation id, the flash flag and the zone count; no station
      // abbreviations or via stations are read.
      JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
      JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

      JSONObject ticket = ticketsArray.getJSONObject(0);
      selviVanData = new JSONObject();
      selviVanData.put("DISCOUNT_TYPE", TariffUtils.getDiscountType(tickets.getTTID()));
      selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

      // Origin/Destination/transactions/Restrictions
      selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));

      selviVanData.put("TIC_NEED_FLASH_TIME", false);
      if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
        selviVanData.put("TIC_NEED_FLASH_TIME", true);
      }

      String busZone = "";
      int zoneGap = 0;
      // A non-empty BUS_ZONE is taken as the zone count; otherwise the count is the distance
      // between the ticket's numeric origin and destination codes plus one, e.g. codes 7 and 3
      // give |7-3|+1 = 5, so "5" and "ZONES", while equal codes give 1 and "ZONE". Non-numeric
      // zone text or codes throw NumberFormatException and the method returns null.
      if (ticket.has("BUS_ZONE") && ticket.getString("BUS_ZONE").length() >= 1) {
        busZone = ticket.getString("BUS_ZONE");
        zoneGap = Integer.parseInt(busZone);
      }
      else {
        int originCode = Integer.parseInt(tickets.getORIGINCODE());
        int destinationCode = Integer.parseInt(tickets.getDESTINATIONCODE());
        zoneGap = StrictMath.abs(originCode - destinationCode) + 1;
        busZone = Integer.toString(zoneGap);
      }
      // ORG_TXT keeps BUS_ZONE text as given, so "03" shows as "03" while counting as 3 for the
      // ZONE or ZONES label; a derived count is shown without padding.
      selviVanData.put("ORG_TXT", busZone);
      selviVanData.put("DEST_TXT", zoneGap > 1 ? "ZONES" : "ZONE");


      // Ticket sequence 5 sets STUDENT_TICKET; only the first row is checked.
      int ticketSequence = TariffUtils.getTicketSequence(ticket.getString("TT_ID"));
      if (ticketSequence == 5) {
        selviVanData.put("STUDENT_TICKET", true);
      }else {
        selviVanData.put("STUDENT_TICKET", false);
      }

      // Both optional fields default to "" when the row lacks them, which leaves trainType at 0
      // below.
      String additionalDataFlag = "";
      if (ticket.has("ADDITIONAL_DATA_FLAG")) {
        additionalDataFlag = ticket.getString("ADDITIONAL_DATA_FLAG");
      }

      String additionalData = "";
      if (ticket.has("ADDITIONAL_DATA")) {
        additionalData = ticket.getString("ADDITIONAL_DATA");
      }

      int productCode = TariffUtils.getProductCode(ticket.getString("TT_ID"));
      String trainFareType = "";
      int trainType = 0;
      // Only flag "T", in any case, reads ADDITIONAL_DATA as a train type number and writes it
      // back as ADDITIONAL_DATA; otherwise trainType stays 0 and trainFareType stays "".
      // Non-numeric data throws and the method returns null.
      if(additionalDataFlag != null && additionalDataFlag.length() > 0) {
        if(additionalDataFlag.equalsIgnoreCase("T")) {
          trainType = Integer.parseInt(additionalData);
          selviVanData.put("ADDITIONAL_DATA", trainType);
          trainFareType = AppHelper.getTrainTypeName(trainType);
        }
      }
      // Product code 8 uses the full train type name in "%s HBLR PASS"; any other code uses only
      // the name's first word in "BUS %s PASS". With no train type the name is "", splitting it
      // yields one empty element, and the text becomes "BUS  PASS" with two spaces.
      String[] stringArray = trainFareType.split(" ");

      if (productCode == 8){
        selviVanData.put("TARIFF_TYPE", String.format("%s HBLR PASS", trainFareType));
      }else {
        selviVanData.put("TARIFF_TYPE", String.format("BUS %s PASS", stringArray[0]));
      }

      // Exception Fare Handling - START
      String exceptionData = tickets.getEXCEPTION_DATA();
      if (exceptionData != null && exceptionData.length() > 0 && !exceptionData.equalsIgnoreCase("null")) {
        JSONArray value = new JSONArray(exceptionData);

        int exceptionFareId = 0;
        String exceptionFareIdVal = "";
        for (int count = 0; count < value.length(); count++) {
          JSONObject exceptionInfo = value.getJSONObject(count);

          String key = exceptionInfo.getString("key");

          // Mobo Exception Fare handling -- START
          if (key != null && true == key.equalsIgnoreCase("fare_excep_id")) {
            exceptionFareIdVal = exceptionInfo.getString("value");
            exceptionFareId = 1;
          }
          // Mobo Exception Fare handling -- END
        }
        if (1 == exceptionFareId) {
          selviVanData.put("SHOW_BANNER", true);
          selviVanData.put("BANNER_TXT", getBannerText(exceptionFareIdVal));
        }
      }
      // Exception Fare Handling - END

      selviVanData.put("MONTH_NAME", AppHelper.getMonthAbbrev(ticket.getString("ACTIVATION_START_TIME")));
      selviVanData.put("YEAR", AppHelper.getYearFromTimestamp(ticket.getString("ACTIVATION_START_TIME")));


      // The defaults are INTRASTATE and false. Train type 2 or 10 switches to INTERSTATE, and type
      // 3 sets INTRA_COMMUTER_LAYOUT. showSelviVan reads BUS_MONTHLY_LAYOUT to choose the
      // fragment.
      selviVanData.put("BUS_MONTHLY_LAYOUT", "INTRASTATE");
      selviVanData.put("INTRA_COMMUTER_LAYOUT", false);
      if((trainType == 2) || (trainType == 10)) {
        selviVanData.put("BUS_MONTHLY_LAYOUT", "INTERSTATE");
      } else if(trainType == 3 ) {
        selviVanData.put("INTRA_COMMUTER_LAYOUT", true);
      }



      // Only the three transaction lists are built from the rows; rows after the first add nothing
      // else to this result.
      String transactions = "";
      String trainSeq = "";
      String ticketNo = "";

      for(int i = 0; i < ticketsArray.length(); i++) {
        JSONObject info = ticketsArray.getJSONObject(i);
        if(i == 0) {
          transactions = info.getString("TRX_NO");
          trainSeq = info.getString("SEQUENCE_NO");
          ticketNo = info.getString("TERMINAL_NO");
        }
        else {
          transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
          trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
          ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
        }
      }
      selviVanData.put("TRX_NO", transactions);
      selviVanData.put("SEQUENCE_NO", trainSeq);
      selviVanData.put("TERMINAL_NO", ticketNo);


      //Color Code Handling - START
      selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
      selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));
      selviVanData.put("BARCODE", mapData.getString("BARCODE"));
      //Color Code Handling - END


      String activationStartTime = tickets.getACTIVATIONSTARTTIME();
      String activationEndTime = tickets.getACTIVATIONENDTIME();
      String colorStartTime = tickets.getSTARTVALIDITY();
      String colorEndTime = tickets.getENDVALIDITY();
      selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
      selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
      selviVanData.put("COLOR_START_TIME", colorStartTime);
      selviVanData.put("COLOR_END_TIME", colorEndTime);
    } catch (Exception ex) {
      selviVanData = null;
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getBusMonthlySelviVanData Exception : "), tag );
    }

    return selviVanData;
  }


  /**
   * Builds display data for bus and light rail single-ride style tickets. The zone count fills
   * ORG_TXT, the train type from ADDITIONAL_DATA picks the tariff label and its color, and for
   * some train types the route text comes from exception data or a few fixed cases. The row loop
   * then fills counts, rider type, restrictions and joined lists as in the rail builders. Returns
   * null on any exception.
   */
  public final JSONObject getBusOneWayData(PurchasedTickets tickets, TicketDataSource dataSource) {
    JSONObject selviVanData = null;
    try {
      XeroxLogger.LogDbg(tag, " Enter : getBusOneWaySelviVanData");
      JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
      JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

      JSONObject ticket = ticketsArray.getJSONObject(0);
      selviVanData = new JSONObject();

      // Kept in a local because the destination text, and later the rider type of every row,
      // branch on it.
      TariffUtils.DiscountType discTypeDuplicate = TariffUtils.getDiscountType(tickets.getTTID());
      selviVanData.put("DISCOUNT_TYPE", discTypeDuplicate);
      selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

      // Origin/Destination/transactions/Restrictions
      selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));

      selviVanData.put("TIC_NEED_FLASH_TIME", false);
      if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
        selviVanData.put("TIC_NEED_FLASH_TIME", true);
      }

      // Zone count is worked out as in getBusMonthlyData: BUS_ZONE text when present, else the
      // origin-destination distance plus one.
      String busZone = "";
      int zoneGap = 0;
      if (ticket.has("BUS_ZONE") && ticket.getString("BUS_ZONE").length() >= 1) {
        busZone = ticket.getString("BUS_ZONE");
        zoneGap = Integer.parseInt(busZone);
      }
      else {
        int originCode = Integer.parseInt(tickets.getORIGINCODE());
        int destinationCode = Integer.parseInt(tickets.getDESTINATIONCODE());
        zoneGap = StrictMath.abs(originCode - destinationCode) + 1;
        busZone = Integer.toString(zoneGap);
      }
      selviVanData.put("ORG_TXT", busZone);
      // TO_FROM defaults to "ZONE RIDE"; the seven bus types put the light_rail_not_valid text in
      // DEST_TXT and the light rail types leave it empty. Both keys may be replaced below by
      // exception data or fixed cases.
      selviVanData.put("TO_FROM", "ZONE RIDE");
      if (discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_EXC_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_BUS ||
          discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT_BUS) {
        selviVanData.put("DEST_TXT", AppHelper.getStringResource(R.string.light_rail_not_valid));
      }
      else {
        selviVanData.put("DEST_TXT", "");
      }

      String additionalDataFlag = "";
      if (ticket.has("ADDITIONAL_DATA_FLAG")) {
        additionalDataFlag = ticket.getString("ADDITIONAL_DATA_FLAG");
      }

      String additionalData = "";
      if (ticket.has("ADDITIONAL_DATA")) {
        additionalData = ticket.getString("ADDITIONAL_DATA");
      }
      // ADDITIONAL_DATA_LAYOUT starts at 0 and becomes 1 only in the route cases below.
      selviVanData.put("ADDITIONAL_DATA_LAYOUT", 0);
      String trainFareType = "";
      // Tariff label and color when the flag is "T": types 6 and 2 keep AppHelper's name in RED, 9
      // and 10 become INTERSTATE in RED, 11 and 13 become INTRA-COMMUTER in BLACK, and any other
      // number keeps AppHelper's name in BLACK. A flag other than "T", or none, gives INTERSTATE
      // in RED.
      if(additionalDataFlag != null && additionalDataFlag.length() > 0) {

        if(additionalDataFlag.equalsIgnoreCase("T")) {
          int trainType = 0;
          trainType = Integer.parseInt(additionalData);
          selviVanData.put("ADDITIONAL_DATA", trainType);
          trainFareType =AppHelper.getTrainTypeName(trainType);
          selviVanData.put("TARIFF_TYPE_COLOR", "BLACK");
          if(trainType == 6 || trainType == 2){
            selviVanData.put("TARIFF_TYPE_COLOR", "RED");
          }
          else if(trainType == 10 || trainType == 9 || trainType == 13 || trainType == 11){

            if(trainType == 13 || trainType == 11){
              trainFareType = "INTRA-COMMUTER";
              selviVanData.put("TARIFF_TYPE_COLOR", "BLACK");
            }
            else {
              trainFareType = "INTERSTATE";
              selviVanData.put("TARIFF_TYPE_COLOR", "RED");
            }

            // Only types 9, 10, 11 and 13 read VIA_SELECTED, which must be numeric or parseInt
            // throws and the method returns null; scode pairs it with the zone count in ecode for
            // the fixed cases.
            int scode = Integer.parseInt(ticket.getString("VIA_SELECTED"));
            int ecode = zoneGap;

            // Exception Fare Handling - START
            String exceptionData = tickets.getEXCEPTION_DATA();
            // Without exception data only three pairs get fixed route text and layout 1: via 320
            // with 2 zones, via 320 with 3 zones, and via 321 with 3 zones. Any other pair keeps
            // the defaults set above and layout 0.
            if (exceptionData == null || exceptionData.length() == 0 || exceptionData.equalsIgnoreCase("null")){
              // Hard coded layouts when no exception data is present
              if (scode == 320 && ecode == 2){
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
                selviVanData.put("ORG_TXT", "New York");
                selviVanData.put("TO_FROM", "LTP");
                selviVanData.put("DEST_TXT", "Lincoln Tun. P&R");
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
              }
              else if (scode == 320 && ecode == 3){
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
                selviVanData.put("ORG_TXT", "New York");
                selviVanData.put("TO_FROM", "HM");
                selviVanData.put("DEST_TXT", "Harmon Meadow");
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
              } else if (scode == 321 && ecode == 3) {
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
                selviVanData.put("ORG_TXT", "New York");
                selviVanData.put("TO_FROM", "VLP");
                selviVanData.put("DEST_TXT", "V. Lombardi P&R");
                selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
              }
            } else {
              // With exception data the layout is 1 whatever the entries hold. Each entry's key
              // names the field its value replaces: 2720 sets ORG_TXT, 2015 sets TO_FROM, 2721
              // sets DEST_TXT, and 2760 supplies banner text. Other keys are ignored, later
              // entries overwrite earlier ones, and an entry with no "key", or a matched one with
              // no "value", throws.
              selviVanData.put("ADDITIONAL_DATA_LAYOUT", 1);
              JSONArray value = new JSONArray(exceptionData);

              for (int count = 0; count < value.length(); count++) {
                JSONObject exceptionInfo = value.getJSONObject(count);

                String key = exceptionInfo.getString("key");
                if (key != null && true == key.equalsIgnoreCase("2720")) {
                  selviVanData.put("ORG_TXT", exceptionInfo.getString("value"));
                } else if (key != null && true == key.equalsIgnoreCase("2015")) {
                  selviVanData.put("TO_FROM", exceptionInfo.getString("value"));
                } else if (key != null && true == key.equalsIgnoreCase("2721")) {
                  selviVanData.put("DEST_TXT", exceptionInfo.getString("value"));
                } else if (key != null && true == key.equalsIgnoreCase("2760")) {
                  // Here the banner shows the entry's own value rather than a getBannerText
                  // lookup, and an empty value leaves SHOW_BANNER unset; this builder has no
                  // fare_excep_id step.
                  String bannerText = exceptionInfo.getString("value");
                  if (bannerText != null && bannerText.length() > 0) {
                    selviVanData.put("SHOW_BANNER", true);
                    selviVanData.put("BANNER_TXT", bannerText);
                  }
                }
              }
            }
          }
        }
        else {
          trainFareType = "INTERSTATE";
          selviVanData.put("TARIFF_TYPE_COLOR", "RED");
        }
      }
      else {
        trainFareType = "INTERSTATE";
        selviVanData.put("TARIFF_TYPE_COLOR", "RED");
      }
      // Written after all branches so it carries any override made above.
      selviVanData.put("TARIFF_TYPE", trainFareType);

      // Exception Fare Handling - END

      String transactions = "";
      String trainSeq = "";
      String ticketNo = "";
      String restrictions = "";
      JSONObject discountTypeInfo = new JSONObject();
      int numAdult = 0;
      int numChild = 0;
      int numSenior = 0;
      int numOthers = 0;

      // Row loop as in the rail daily branch, except that Full Fare counts under its own label and
      // RYDER_TYPE follows the rules below.
      for(int i = 0; i < ticketsArray.length(); i++) {
        JSONObject info = ticketsArray.getJSONObject(i);
        int ticketSequence = TariffUtils.getTicketSequence(info.getString("TT_ID"));

        String discountType = info.getString("DISCOUNT_TYPE");
        if(discountType.equalsIgnoreCase("Adult")) {
          numAdult ++;
          discountTypeInfo.put(discountType, numAdult);
        }
        else if(discountType.equalsIgnoreCase("Child")){
          numChild ++;
          discountTypeInfo.put(discountType+"*", numChild);
        }
        else if(discountType.equalsIgnoreCase("Sr/Dis")){
          numSenior ++;
          discountTypeInfo.put(discountType+"*", numSenior);
        } else {
          numOthers ++;
          discountTypeInfo.put(discountType, numOthers);
        }


        // RYDER_TYPE rules, checked in order for each row with the last row winning: RT EXC bus
        // shows "RT EXC" even for a Round Trip row; then Round Trip becomes "One Way"; then
        // ten-trip bus shows "10T-DISC"; then DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT shows "One Way -
        // Con"; then TT_IDs accepted by TariffUtils.isFpFare show "One Way".
        String rydersType = info.getString("RYDER_TYPE");
        String viaCode = tickets.getVIACODE();
        TariffUtils.DiscountType discTypeDup = TariffUtils.DiscountType.DISCOUNT_TYPE_RT_EXC_BUS;

        if(discTypeDuplicate == discTypeDup) {
          rydersType = "RT EXC";
        }
        else if(rydersType.contains("Round Trip")) {
          rydersType = "One Way";
        } else if (discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS){
          rydersType = "10T-DISC";
        }else if (discTypeDuplicate == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT){
          rydersType = "One Way - Con";
        }
        else if (TariffUtils.isFpFare(info.getString("TT_ID"))) {
          rydersType = "One Way";
        }
        selviVanData.put("RYDER_TYPE", rydersType);

        // Same restriction precedence as the rail builders: sequences 3 and 10 win over sequence
        // 2.
        if( (ticketSequence == 3) || (ticketSequence == 10) ) {
          restrictions = AppHelper.getStringResource(R.string.id_required);
        } else if( (ticketSequence == 2) && !restrictions.equalsIgnoreCase(AppHelper.getStringResource(R.string.id_required))) {
          restrictions = AppHelper.getStringResource(R.string.child_id_info);
        }

        if(i == 0) {
          transactions = info.getString("TRX_NO");
          trainSeq = info.getString("SEQUENCE_NO");
          ticketNo = info.getString("TERMINAL_NO");
        }else {
          transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
          trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
          ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
        }
      }
      selviVanData.put("TRX_NO", transactions);
      selviVanData.put("SEQUENCE_NO", trainSeq);
      selviVanData.put("TERMINAL_NO", ticketNo);
      selviVanData.put("DISCOUNT_TYPE_INFO", discountTypeInfo);
      selviVanData.put("RESTRICTIONS", restrictions);

      //Color Code Handling - START
      selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
      selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));
      selviVanData.put("BARCODE", mapData.getString("BARCODE"));
      //Color Code Handling - END


      String activationStartTime = tickets.getACTIVATIONSTARTTIME();
      String activationEndTime = tickets.getACTIVATIONENDTIME();
      String colorStartTime = tickets.getSTARTVALIDITY();
      String colorEndTime = tickets.getENDVALIDITY();
      selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
      selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
      selviVanData.put("COLOR_START_TIME", colorStartTime);
      selviVanData.put("COLOR_END_TIME", colorEndTime);
    } catch (Exception ex) {
      selviVanData = null;
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getBusOneWaySelviVanData Exception : "), tag );
    }

    return selviVanData;
  }



  /**
   * Maps an exception fare id to banner text: "2000" and "2001" each have their own text, and
   * every other key gives "". A null key would make the string switch throw NullPointerException;
   * callers pass "" or a JSON string value, and any throw lands in their catch.
   */
  public String getBannerText(String key) {
    String value = "";

    switch (key) {
      case "2000":
        value = AppHelper.getStringResource(R.string.mobo_display_2000);
        break;

      case "2001":
        value = AppHelper.getStringResource(R.string.mobo_display_2001);
        break;
    }
    return value;
  }


  /**
   * Builds display data for rail monthly passes: the rail header and row loop as in the weekly
   * branch, plus the student flag, the optional bus zone, and month name and year from the
   * ticket's activation start time. Returns null on any exception.
   */
  public final JSONObject getRailMonthlyData(PurchasedTickets tickets, TicketDataSource dataSource) {
    JSONObject selviVanData = null;
    try {
      XeroxLogger.LogDbg(tag, " Enter : getRailMonthlySelviVanData");
      JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
      JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

      JSONObject ticket = ticketsArray.getJSONObject(0);
      selviVanData = new JSONObject();

      // Origin/Destination/transactions/Restrictions
      selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));
      selviVanData.put("ORG_TXT", ticket.getString("ORIGIN_ABBREV_1"));
      selviVanData.put("DEST_TXT", ticket.getString("DESTINATION_ABBREV_1"));
      selviVanData.put("VIA_STATIONS", ticket.getString("VIA_STATIONS"));
      TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(tickets.getTTID());
      selviVanData.put("DISCOUNT_TYPE", discountType);
      selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

      if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT) {
        selviVanData.put("IS_ORT", true);
      } else {
        selviVanData.put("IS_ORT", false);
      }

      selviVanData.put("TIC_NEED_FLASH_TIME", false);
      if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
        selviVanData.put("TIC_NEED_FLASH_TIME", true);
      }

      // STUDENT_TICKET defaults to false and turns true for ticket sequence 5 on the first row.
      int ticketSequence = TariffUtils.getTicketSequence(ticket.getString("TT_ID"));
      selviVanData.put("STUDENT_TICKET", false);
      if (ticketSequence == 5) {
        selviVanData.put("STUDENT_TICKET", true);
      }

      // Same optional BUS_ZONE rule as the weekly branch: a positive value is shown zero-padded,
      // so 7 gives "07"; otherwise "" with BUS_ZONE_HIDDEN true.
      boolean disableBusZoneField = true;
      int busZone = 0;
      if (ticket.has("BUS_ZONE")) {
        if (ticket.getString("BUS_ZONE").length() > 0) {
          busZone = ticket.getInt("BUS_ZONE");
        }
      }
      if (busZone > 0) {
        selviVanData.put("BUS_ZONE", String.format("%02d", busZone));
        disableBusZoneField = false;
      } else {
        selviVanData.put("BUS_ZONE", String.format(""));
        disableBusZoneField = true;
      }
      selviVanData.put("BUS_ZONE_HIDDEN", disableBusZoneField);

      String transactions = "";
      String trainSeq = "";
      String ticketNo = "";
      JSONObject discountTypeInfo = new JSONObject();
      String restrictions = "";
      int numAdult = 0;
      int numChild = 0;
      int numSenior = 0;
      int numOthers = 0;

      // Row loop with the same effect as the weekly branch: Adult, Child*, Sr/Dis* and other
      // counts, Round Trip shown as One Way, and the same restriction precedence.
      for(int i = 0; i < ticketsArray.length(); i++) {
        JSONObject info = ticketsArray.getJSONObject(i);
        int ticketSequences = TariffUtils.getTicketSequence(info.getString("TT_ID"));

        String discountTypes = info.getString("DISCOUNT_TYPE");
        if(discountTypes.equalsIgnoreCase("Adult")){
          numAdult ++;
          discountTypeInfo.put(discountTypes, numAdult);
        }
        else if(discountTypes.equalsIgnoreCase("Child")){
          numChild ++;
          discountTypeInfo.put(discountTypes+"*", numChild);
        }
        else if(discountTypes.equalsIgnoreCase("Sr/Dis")){
          numSenior ++;
          discountTypeInfo.put(discountTypes+"*", numSenior);
        } else {
          numOthers ++;
          discountTypeInfo.put(discountTypes, numOthers);
        }


        String rydersType = info.getString("RYDER_TYPE");
        if(rydersType.contains("Round Trip")) {
          rydersType = "One Way";
        }
        selviVanData.put("RYDER_TYPE", rydersType);

        if( (ticketSequences == 3) || (ticketSequences == 10) ) {
          restrictions = AppHelper.getStringResource(R.string.id_required);
        } else if( (ticketSequences == 2) && !restrictions.equalsIgnoreCase(AppHelper.getStringResource(R.string.id_required))) {
          restrictions = AppHelper.getStringResource(R.string.child_id_info);
        }

        if(i == 0) {
          transactions = info.getString("TRX_NO");
          trainSeq = info.getString("SEQUENCE_NO");
          ticketNo = info.getString("TERMINAL_NO");
        }else {
          transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
          trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
          ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
        }
      }
      selviVanData.put("TRX_NO", transactions);
      selviVanData.put("SEQUENCE_NO", trainSeq);
      selviVanData.put("TERMINAL_NO", ticketNo);
      selviVanData.put("DISCOUNT_TYPE_INFO", discountTypeInfo);
      selviVanData.put("RESTRICTIONS", restrictions);

      // Exception Fare Handling - START
      String exceptionData = tickets.getEXCEPTION_DATA();
      // Exception data is read as in the rail branches above: only fare_excep_id entries count,
      // and the last one wins.
      if (exceptionData != null && exceptionData.length() > 0 && !exceptionData.equalsIgnoreCase("null")) {
        JSONArray value = new JSONArray(exceptionData);

        int exceptionFareId = 0;
        String exceptionFareIdVal = "";
        for (int count = 0; count < value.length(); count++) {
          JSONObject exceptionInfo = value.getJSONObject(count);

          String key = exceptionInfo.getString("key");

          // Mobo Exception Fare handling -- START
          if (key != null && true == key.equalsIgnoreCase("fare_excep_id")) {
            exceptionFareIdVal = exceptionInfo.getString("value");
            exceptionFareId = 1;
          }
          // Mobo Exception Fare handling -- END
        }
        if (1 == exceptionFareId) {
          selviVanData.put("SHOW_BANNER", true);
          selviVanData.put("BANNER_TXT", getBannerText(exceptionFareIdVal));
        }
      }
      // Exception Fare Handling - END

      selviVanData.put("MONTH_NAME", AppHelper.getMonthAbbrev(tickets.getACTIVATIONSTARTTIME()));
      selviVanData.put("YEAR", AppHelper.getYearFromTimestamp(tickets.getACTIVATIONSTARTTIME()));

      // Color Code handling
      selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
      selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));
      selviVanData.put("BARCODE", mapData.getString("BARCODE"));

      String activationStartTime = tickets.getACTIVATIONSTARTTIME();
      String activationEndTime = tickets.getACTIVATIONENDTIME();
      String colorStartTime = tickets.getSTARTVALIDITY();
      String colorEndTime = tickets.getENDVALIDITY();
      selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
      selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
      selviVanData.put("COLOR_START_TIME", colorStartTime);
      selviVanData.put("COLOR_END_TIME", colorEndTime);
    } catch (Exception ex) {
      selviVanData = null;
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getRailMonthlySelviVanData- Exception : "), tag );
    }

    return selviVanData;
  }

  // Promotion Ticket Handling Methods START
  public final JSONObject getSpecialPromotionData(PurchasedTickets tickets, TicketDataSource dataSource) {
    // Builds display data for the four special promotion types: the rail-style header and row
    // loop, a layout type and image path that exception data can replace, and an optional special
    // destination. Returns null on any exception.
    JSONObject selviVanData = null;
    try {
      XeroxLogger.LogDbg(tag, " Enter: getSpecialPromotionSelviVanData");
      JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
      JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

      JSONObject ticket = ticketsArray.getJSONObject(0);
      selviVanData = new JSONObject();

      selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));
      selviVanData.put("ORG_TXT", ticket.getString("ORIGIN_ABBREV_1"));
      selviVanData.put("DEST_TXT", ticket.getString("DESTINATION_ABBREV_1"));
      // SHOW_GIF is fixed at false, with no data source lookup.
      selviVanData.put("SHOW_GIF", false);
      selviVanData.put("VIA_STATIONS", ticket.getString("VIA_STATIONS"));

      TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(tickets.getTTID());
      selviVanData.put("DISCOUNT_TYPE", discountType);
      selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

      if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT) {
        selviVanData.put("IS_ORT", true);
      } else {
        selviVanData.put("IS_ORT", false);
      }

      selviVanData.put("TIC_NEED_FLASH_TIME", false);
      if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
        selviVanData.put("TIC_NEED_FLASH_TIME", true);
      }

      JSONObject discountTypeInfo = new JSONObject();
      String restrictions = "";
      String transactions = "";
      String trainSeq = "";
      String ticketNo = "";
      int numAdult = 0;
      int numChild = 0;
      int numSenior = 0;
      int numOthers = 0;

      for(int i = 0; i < ticketsArray.length(); i++) {
        JSONObject info = ticketsArray.getJSONObject(i);
        int ticketSequences = TariffUtils.getTicketSequence(info.getString("TT_ID"));

        String discountTypes = info.getString("DISCOUNT_TYPE");
        // Adult and Full Fare share one counter here, as in the rail daily branch.
        if(discountTypes.equalsIgnoreCase("Adult")||discountTypes.equalsIgnoreCase("Full Fare")){
          numAdult ++;
          discountTypeInfo.put(discountTypes, numAdult);
        }
        else if(discountTypes.equalsIgnoreCase("Child")){
          numChild ++;
          discountTypeInfo.put(discountTypes+"*", numChild);
        }
        else if(discountTypes.equalsIgnoreCase("Sr/Dis")){
          numSenior ++;
          discountTypeInfo.put(discountTypes+"*", numSenior);
        } else {
          numOthers ++;
          discountTypeInfo.put(discountTypes, numOthers);
        }

        String rydersType = info.getString("RYDER_TYPE");
        if(rydersType.contains("Round Trip")) {
          rydersType = "One Way";
        }
        selviVanData.put("RYDER_TYPE", rydersType);

        if( (ticketSequences == 3) || (ticketSequences == 10) ) {
          restrictions = AppHelper.getStringResource(R.string.id_required);
        } else if( (ticketSequences == 2) && !restrictions.equalsIgnoreCase(AppHelper.getStringResource(R.string.id_required))) {
          restrictions = AppHelper.getStringResource(R.string.child_id_info);
        }

        if(i == 0) {
          trainSeq = info.getString("SEQUENCE_NO");
          transactions = info.getString("TRX_NO");
          ticketNo = info.getString("TERMINAL_NO");
        } else {
          transactions = String.format("%s,%s", transactions, info.getString("TRX_NO"));
          trainSeq = String.format("%s,%s", trainSeq, info.getString("SEQUENCE_NO"));
          ticketNo = String.format("%s,%s", ticketNo, info.getString("TERMINAL_NO"));
        }
      }
      selviVanData.put("TRX_NO", transactions);
      selviVanData.put("SEQUENCE_NO", trainSeq);
      selviVanData.put("TERMINAL_NO", ticketNo);
      selviVanData.put("DISCOUNT_TYPE_INFO", discountTypeInfo);
      selviVanData.put("RESTRICTIONS", restrictions);
      // Defaults for the promotion layout and image; the exception entries below can replace both.
      selviVanData.put("SPLAYOUTTYPE", "1");
      selviVanData.put("IMAGEPATH", "");

      // To Handle Banner start
      String exceptionData = tickets.getEXCEPTION_DATA();
      if (exceptionData != null && exceptionData.length() > 0 && !exceptionData.equalsIgnoreCase("null")) {
        JSONArray value = new JSONArray(exceptionData);

        int exceptionFareId = 0;
        String exceptionFareIdVal = "";
        for (int count = 0; count < value.length(); count++) {
          JSONObject exceptionInfo = value.getJSONObject(count);

          // Entries with no "key" are skipped unless they carry special_dest, which sets
          // SPECIAL_DEST; keyed entries handle fare_excep_id, layout and image_url. special_dest
          // and fare_excep_id both write exceptionFareIdVal, so entry order decides the value
          // passed to getBannerText.
          if(exceptionInfo.has("key")) {

            String key = exceptionInfo.getString("key");

            // Mobo Exception Fare handling -- START
            if (key != null && true == key.equalsIgnoreCase("fare_excep_id")) {
              exceptionFareIdVal = exceptionInfo.getString("value");
              exceptionFareId = 1;
            } else if(key != null && key.equalsIgnoreCase("layout")) {//To add promotion layout type
              selviVanData.put("SPLAYOUTTYPE", exceptionInfo.getString("value"));
            }
            else if(key != null && key.equalsIgnoreCase("image_url")) {//To add promotion image path
              selviVanData.put("IMAGEPATH", exceptionInfo.getString("value"));
            }
          }
          else if(exceptionInfo.has("special_dest")) {
            exceptionFareIdVal = exceptionInfo.getString("special_dest");
            selviVanData.put("SPECIAL_DEST", exceptionFareIdVal);
          }
          // Mobo Exception Fare handling -- END
        }
        // As in the other builders, the banner appears only when a fare_excep_id entry was seen.
        if(1 == exceptionFareId){
          selviVanData.put("SHOW_BANNER", true);
          selviVanData.put("BANNER_TXT", getBannerText(exceptionFareIdVal));
        }
      }
      // To Handle Banner end

      // Color Code handling
      selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
      selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));

      if(discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE
          || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {

      }
      selviVanData.put("BARCODE", mapData.getString("BARCODE"));

      String activationStartTime = tickets.getACTIVATIONSTARTTIME();
      String activationEndTime = tickets.getACTIVATIONENDTIME();
      String colorStartTime = tickets.getSTARTVALIDITY();
      String colorEndTime = tickets.getENDVALIDITY();
      selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
      selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
      selviVanData.put("COLOR_START_TIME", colorStartTime);
      selviVanData.put("COLOR_END_TIME", colorEndTime);
    } catch (Exception ex) {
      selviVanData = null;
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getSpecialPromotionSelviVanData Exception : "), tag );
    }

    return selviVanData;
  }

  public final JSONObject getParkPromotionData(PurchasedTickets tickets, TicketDataSource dataSource) {
    // Builds display data for the two park promotion types: header, description text, logo and
    // background drawables, flash flag, color data and times. It has no row loop, exception data
    // or transaction lists. Returns null on any exception.
    JSONObject selviVanData = null;
    try {
      XeroxLogger.LogDbg(tag, " Enter: getSpecialPromotionSelviVanData");
      JSONArray ticketsArray = dataSource.getActiveTicketDetails(tickets);
      JSONObject mapData = dataSource.getColorCodeInfo(tickets.getMASACTIVATIONID());

      JSONObject ticket = ticketsArray.getJSONObject(0);
      selviVanData = new JSONObject();

      selviVanData.put("MAS_ACTIVATION_ID", ticket.getString("MAS_ACTIVATION_ID"));
      selviVanData.put("ORG_TXT", ticket.getString("ORIGIN_ABBREV_1"));
      selviVanData.put("DEST_TXT", ticket.getString("DESTINATION_ABBREV_1"));

      selviVanData.put("VIA_STATIONS", ticket.getString("VIA_STATIONS"));
      TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(tickets.getTTID());
      selviVanData.put("DISCOUNT_TYPE", discountType);
      selviVanData.put("PRODUCT_TYPE", TariffUtils.getProductCode(tickets.getTTID()));

      // The defaults serve the GATP type; GAWP swaps the text and both drawables. SPL_LOGO and
      // SPL_BG_COLOR store drawable resource ids as ints.
      int splDescRes = R.drawable.six_flag_great_logo;
      int splLogoRes = R.drawable.six_flag_yellow_bg;
      String descText = "Six Flags Great Adventure";
      if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) {
        descText = "Six Flags Hurricane Harbor";
        splDescRes = R.drawable.six_flags_hh_logo;
        splLogoRes = R.drawable.six_flag_blue_bg;
      }
      selviVanData.put("SPL_DESC_TEXT", descText);
      selviVanData.put("SPL_LOGO", splDescRes);

      selviVanData.put("SPL_BG_COLOR", splLogoRes);
      // Same two-step flash-time flag as the other builders, checked against the first row's
      // TT_ID.
      selviVanData.put("TIC_NEED_FLASH_TIME", false);
      if (AppHelper.isNotExcludedStation(ticket.getString("TT_ID"))){
        selviVanData.put("TIC_NEED_FLASH_TIME", true);
      }

      // Color Code handling
      selviVanData.put("COLOR_CODE", mapData.getString("COLOR_CODE"));
      selviVanData.put("COLOR_BAND", mapData.getString("COLOR_BAND"));

      selviVanData.put("BARCODE", mapData.getString("BARCODE"));


      String activationStartTime = tickets.getACTIVATIONSTARTTIME();
      String activationEndTime = tickets.getACTIVATIONENDTIME();
      String colorStartTime = tickets.getSTARTVALIDITY();
      String colorEndTime = tickets.getENDVALIDITY();
      selviVanData.put("ACTIVATION_START_TIME", activationStartTime);
      selviVanData.put("ACTIVATION_END_TIME", activationEndTime);
      selviVanData.put("COLOR_START_TIME", colorStartTime);
      selviVanData.put("COLOR_END_TIME", colorEndTime);
    } catch (Exception ex) {
      selviVanData = null;
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" getSpecialPromotionSelviVanData Exception : "), tag );
    }

    return selviVanData;
  }
  // Promotion Ticket Handling Methods END

  public final void addFragment(FragmentActivity v, BaseFragment fragment) {
    // Replaces whatever is in the frame_layout container with the fragment and records the step on
    // the back stack, so Back returns to the previous screen. The fragment's simple class name
    // serves as both its tag and the back stack entry name. commit() schedules the change instead
    // of running it at once, and throws IllegalStateException if the activity has already saved
    // its state.
    FragmentManager mFragmentManager = v.getSupportFragmentManager();
    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
    mFragmentTransaction.replace(R.id.frame_layout, fragment, fragment.getClass().getSimpleName());
    mFragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
    mFragmentTransaction.commit();
  }

  /**
   * Opens the fragment for data built by getSelviVanData. Each fragment receives the same
   * JSONObject through a public field before being added, and the field name differs by fragment
   * class. Nothing opens when the type matches no group, and any exception is only logged.
   */
  public void showSelviVan(FragmentActivity v, JSONObject ticketData) {
    XeroxLogger.LogDbg(tag, " showSelviVan Enter");

    try {
      // The builders store the enum object itself, so get returns it and the cast succeeds; a
      // value of any other kind, such as a name string, throws ClassCastException, which the catch
      // logs, and no fragment opens.
      TariffUtils.DiscountType discountType = (TariffUtils.DiscountType) ticketData.get("DISCOUNT_TYPE");
      BaseFragment fragment = null;

      if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_RAIL ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_SEPTAONEWAY ||
          discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK) {
        // Rail daily types share this fragment with the beach package and race track promotions,
        // whose data comes from getSpecialPromotionData.
        fragment = new OneWaySelviVanFragment();
        ((OneWaySelviVanFragment) fragment).ticketData = ticketData;
      } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY) {
        // Week ticket
        fragment = new RailWeeklySelviVanFragment();
        ((RailWeeklySelviVanFragment) fragment).flashData = ticketData;
      } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY) {
        // Weekly and monthly rail fragments take the data through a field named flashData; the
        // others use ticketData, ticketInfo or activationData.
        fragment = new RailMonthlySelviVanFragment();
        ((RailMonthlySelviVanFragment) fragment).flashData = ticketData;
      } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_EXC_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT_BUS) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_BUS)) {

        // The seven bus types open the bus fragment; the light rail types in the next group open
        // their own fragment with the same data.
        fragment = new BusOneWaySelviVanFragment();
        ((BusOneWaySelviVanFragment) fragment).ticketData = ticketData;
      } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_LR_TENTRIP) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_FP_LR) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_LIGHTRAIL) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ORT_LIGHTRAIL) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_UG_FARE) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_RT_LIGHTRAIL)) {
        // This fragment receives the data through ticketInfo.
        fragment = new LightRailOneWaySelviVanFragment();
        ((LightRailOneWaySelviVanFragment) fragment).ticketInfo = ticketData;
      } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_BUS) || (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL)) {
        // Any value other than INTRASTATE, in any case, opens SelviVanFragment; getBusMonthlyData
        // writes only INTRASTATE or INTERSTATE. Data without the key makes getString throw, so
        // nothing opens.
        String layoutType = ticketData.getString("BUS_MONTHLY_LAYOUT");
        // Intrastate and interstate bus monthly passes use different layouts
        if(layoutType.equalsIgnoreCase("INTRASTATE")) {
          fragment = new MonthlySelviVanFragment();
          ((MonthlySelviVanFragment) fragment).ticketData = ticketData;
        } else {
          fragment = new SelviVanFragment();
          ((SelviVanFragment) fragment).ticketData = ticketData;
        }
      } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) || (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS)) {
        // Only the two super pass types reach this fragment; the other two special promotion types
        // open OneWaySelviVanFragment.
        fragment = new SpecialPromotionTicketFragment();
        ((SpecialPromotionTicketFragment) fragment).ticketData = ticketData;
      } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP) ||
          (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP)) {
        // The unqualified SelviVanFragment above is not imported, so it resolves to this package's
        // class; the park promotions use the class of the same name in app.selvivan, which takes
        // activationData.
        fragment = new app.selvivan.SelviVanFragment();
        ((app.selvivan.SelviVanFragment) fragment).activationData = ticketData;
      }

      // fragment stays null when the type matches no group, and then nothing is added.
      if (fragment != null) {
        addFragment(v, fragment);
      }
    }catch(Exception ex) {
      // Failures are logged only; the method returns normally, so its caller cannot tell that no
      // screen opened.
      CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("showSelviVan -  Exception: "), tag );
    }
  }
}
