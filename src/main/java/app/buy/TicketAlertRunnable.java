/*
 * Decides which one-time information dialog, if any, to show after a fare is added, and shows it
 * through the fragment. Tickets matched by TariffUtils.isSixFlagsPass get a message chosen from
 * string resources. Other tickets that are not weekly or monthly get either an expiry notice or a
 * rider-type message, and weekly or monthly ones get nothing. The fragment's fareCache records
 * which fares were already alerted, so repeat taps stay silent. A counter in the default
 * SharedPreferences caps how often the expiry notice appears across sessions.
 */
package app.buy;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import app.common.utils.AppException;
import app.common.utils.AppPrefs;
import app.common.utils.JCalendar;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.R;

/**
 * Runnable holding the fragment whose state and dialogs it uses, and the fare that was just added.
 */
public class TicketAlertRunnable implements Runnable{
    public final SelectTicketFragment fragment;
    public final FareDetails details;

    public TicketAlertRunnable(SelectTicketFragment fragment, FareDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public void run() {
        SelectTicketFragment fragment = this.fragment;
        FareDetails details = this.details;
        // A weekly or monthly ticket that isSixFlagsPass does not match falls through both
        // branches below and gets no dialog.
        boolean weeklyOrMonthly = TariffUtils.isWeeklyOrMonthly(details.getmTicketId());
        if (TariffUtils.isSixFlagsPass(details.getmTicketId())) {
            RailSelectionViewModel model = fragment.purchaseModel;
            // The destination text picks the header and body variant, while the bus origin station
            // is joined to the resource name to select the body string.
            String part = model.destinationText, part2 = model.busOriginStation;

            // getIdentifier returns 0 when no string resource has that name, so a matching
            // tkt_sfga_body resource must exist for the origin station before getString runs.
            int resId = fragment.getContext().getResources().getIdentifier(CommonUtils.concatStrings("tkt_sfga_body", part2), "string", fragment.getContext().getPackageName());

            // This branch keys fareCache on the fare's jt id, whereas every other branch keys it
            // on the ticket id.
            if (!fragment.fareCache.containsKey(details.getJt_id())) {
                String body = fragment.getString(resId);
                String header = fragment.getString(R.string.sfga_title);
                // A case-insensitive "hurricane" in the destination swaps both the body and the
                // header to the tkt_sfhh_body and sfhh_title resources.
                if (part.toLowerCase().contains("hurricane")) {
                    resId = fragment.getContext().getResources().getIdentifier(CommonUtils.concatStrings("tkt_sfhh_body", part2), "string", fragment.getContext().getPackageName());
                    body = fragment.getString(resId);
                    header = fragment.getString(R.string.sfhh_title);
                }

                fragment.showMessageDialog(header, body);
                // Recorded after the dialog is shown, so a second plus tap on the same fare skips
                // it.
                fragment.fareCache.put(details.getJt_id(), true);
            }
        } else if (!weeklyOrMonthly) {
            // TariffUtils derives this day count from the validity pattern and ticket id; it feeds
            // both the eligibility test and the message text.
            int daysRemaining = TariffUtils.getDaysRemaining(details.getValidityPattern(), details.getmTicketId());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
            // The key is per ticket and lives in the default SharedPreferences, so unlike
            // fareCache the shown count survives the fragment and app restarts.
            String ticket_uid = "pop_up_shown_" + details.getmTicketId();
            int shownCount = prefs.getInt(ticket_uid, 0);
            XeroxLogger.LogDbg(AppPrefs.TAG, "From Preference counter; " + shownCount);
            String validityPattern = details.getValidityPattern();
            boolean result = false;
            // The expiry notice is eligible only when the validity pattern parses and its name is
            // one of the three listed; an AppException leaves result false.
            try {
                JCalendar calender = new JCalendar(validityPattern);

                String punchstring = calender.getPatternName();
                if (punchstring.equalsIgnoreCase("AV_PATTERN_DAY_SHORT") || punchstring.equalsIgnoreCase("FIXED_TIME_PATTERN")
                        || punchstring.equalsIgnoreCase("PATTERN_EXP_MONTH")) {
                    result = true;
                }
            } catch (
                    AppException e) {
                e.printStackTrace();

            }

            // All four must hold: an eligible pattern, fewer than 365 days, no earlier alert for
            // this ticket in fareCache, and shownCount below the showexp_popup_cnt preference,
            // which defaults to "3" and must parse as an integer. With the default, shownCount 2
            // still shows the notice and becomes 3, after which 3 < 3 fails and the else branch
            // runs instead.
            if (result && daysRemaining < 365 && !fragment.fareCache.containsKey(details.getmTicketId()) && shownCount < Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(fragment.getContext()).getString("showexp_popup_cnt", "3"))) {
                String title = details.getmRiderType();
                // Splits the discount type on single backslashes. Segment 0 joins the rider type
                // in the title, and the flex code below also reads segments 8, 12 and 16, so those
                // fares need at least 17 segments.
                String[] value = details.getmDiscountType().split("\\\\");
                String riderTitle = String.format("%s %s", title, value[0]);
                // Starts from the basic expiry text. The rider-type checks below run in the order
                // one, off peak, round, ten, and replace it only for the listed discount types, so
                // a round-trip adult keeps the basic text.
                String msg = String.format(fragment.getResString(R.string.basic_tic_exp_info), daysRemaining);
                if (CommonUtils.riderTypeContains(details, "one")) {
                    if (CommonUtils.discountTypeContains(details, "child")) {
                        msg = String.format(fragment.getResString(R.string.oneway_child_tic_info), daysRemaining);
                    } else if (CommonUtils.discountTypeContains(details, "dis")) {
                        msg = String.format(fragment.getResString(R.string.oneway_srdis_tic_info), daysRemaining);
                    } else if (CommonUtils.discountTypeContains(details, "adult")) {
                        msg = String.format(fragment.getResString(R.string.oneway_adult_tic_info), daysRemaining);
                    }
                } else if (CommonUtils.riderTypeContains(details, "off peak")) {
                    if (CommonUtils.discountTypeContains(details, "child")) {
                        msg = String.format(fragment.getResString(R.string.offpeak_child_tic_info), daysRemaining);
                    } else if (CommonUtils.discountTypeContains(details, "adult")) {
                        msg = String.format(fragment.getResString(R.string.offpeak_adult_tic_info), daysRemaining);
                    }

                } else if (CommonUtils.riderTypeContains(details, "round")) {
                    if (CommonUtils.discountTypeContains(details, "child")) {
                        msg = String.format(fragment.getResString(R.string.rt_child_tic_info), daysRemaining);
                    } else if (CommonUtils.discountTypeContains(details, "dis")) {
                        msg = String.format(fragment.getResString(R.string.rt_srdis_tic_info), daysRemaining);
                    }

                } else if (CommonUtils.riderTypeContains(details, "ten")) {
                    // Ten-trip fares use one message whatever their discount type.
                    msg = String.format(fragment.getResString(R.string.tentrip_dis_tic_info), daysRemaining);

                }
                SpannableString styledString;
                // Flex fares discard msg and format their own text from segments 8 and 12 with
                // every "n" removed, adding "%" after the second.
                if (CommonUtils.riderTypeContains(details, "flex")) {
                    String min = value[8].replace("n", ""),
                            max = value[12].replace("n", ""),
                            transit = value[16].replace("n", "");
                    String message = String.format(fragment.getResString(R.string.flex_pass_tic_message), daysRemaining, min, CommonUtils.concatStrings(max, "%"));

                    // Product types 8, 3 and 9 get the same extension through CommonUtils, which
                    // adds the lr_ticket_activation_info and one_way_ticket_validity_info strings;
                    // any other type keeps the flex text unchanged.
                    if (fragment.purchaseModel.productType == 8) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 3) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 9) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    }
                    // "Non-Refundable." is 15 characters long, hence end = start + 15. The text
                    // must contain it and the day string, because indexOf returns -1 when a
                    // substring is missing and setSpan rejects negative positions.
                    int start = message.indexOf("Non-Refundable.");
                    int end = start + 15;
                    styledString = new SpannableString(message);
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String dayString = daysRemaining + " days";
                    // With daysRemaining 30 this bolds the 7 characters of "30 days".
                    start = message.indexOf(dayString);
                    end = start + dayString.length();
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    String message = msg;
                    if (fragment.purchaseModel.productType == 8) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 3) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 9) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else {
                        // Product types other than 8, 3 and 9 get only the
                        // one_way_ticket_validity_info string added.
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(message));
                    }
                    // Bolds a fixed span from offset 20, and its end widens by one for each extra
                    // digit of daysRemaining: 29 for 9 or fewer days, 30 for 10 to 99, and 31 for
                    // 100 and over. For example, 45 days bolds characters 20 to 30.
                    int end = 29;
                    if (daysRemaining > 9 && daysRemaining < 100) {
                        end = 30;
                    } else if (daysRemaining > 99) {
                        end = 31;
                    }
                    styledString = new SpannableString(message);
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), 20, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the non-flex notice is titled with the rider type plus discount segment
                    // 0; the flex notice keeps the bare rider type.
                    title = riderTitle;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setTitle(title);
                // Recorded before the dialog is built, so this ticket gets no second alert while
                // the fragment keeps its cache.
                fragment.fareCache.put(details.getmTicketId(), true);
                Context activity = fragment.getActivity();
                SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = prefs1.edit();
                String ticket_uid1 = "pop_up_shown_" + details.getmTicketId();
                // Re-reads the counter through the activity and increments it; commit() writes
                // synchronously, so the new count is stored before the dialog appears.
                shownCount = prefs1.getInt(ticket_uid1, 0);
                shownCount++;
                editor.putInt(ticket_uid1, shownCount);
                XeroxLogger.LogDbg(AppPrefs.TAG, "After increment shownCount; " + shownCount);
                editor.commit();
                builder.setMessage(styledString);
                // The only button just dismisses, and setCancelable(false) keeps back presses and
                // outside taps from closing the dialog, so the user must press it.
                builder.setPositiveButton(R.string.txt_accept_and_continue, new AlertDismissListener(fragment));
                builder.setCancelable(false);
                builder.setIcon(R.mipmap.ic_launcher);
                // Stored in the fragment's activeDialog field, replacing any earlier reference.
                fragment.activeDialog = builder.create();
                fragment.activeDialog.show();
                // Must follow show(), because AlertDialog creates its buttons only when shown;
                // setAllCaps(false) keeps the accept label's own casing.
                fragment.activeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            } else {
                // Used when the expiry notice is not shown. Discount types containing "child",
                // then "dis", then flex rider types are tried in turn, and each is guarded by
                // fareCache, so only the first unalerted match fires.
                if (CommonUtils.discountTypeContains(details, "child") && !fragment.fareCache.containsKey(details.getmTicketId())) {
                    String msg = fragment.getString(R.string.alert_child_ticket);
                    // Types 8, 3 and 9 extend the child text with lr_ticket_activation_info; other
                    // product types keep it plain.
                    if (fragment.purchaseModel.productType == 8) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );
                    } else if (fragment.purchaseModel.productType == 3) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );

                    }else if (fragment.purchaseModel.productType == 9) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );
                    }

                    String message1 = msg;
                    // One-way fares add alert_sen_extra_ticket and round-trip fares add
                    // one_way_ticket_validity_info; other rider types show the message as built
                    // above.
                    if (CommonUtils.riderTypeContains(details, "one")) {
                        message1 = CommonUtils.newBuilder(msg).append(fragment.getString(R.string.alert_sen_extra_ticket)).toString();
                    } else if (CommonUtils.riderTypeContains(details, "round")) {
                        message1 = CommonUtils.newBuilder(msg).append(fragment.getString(R.string.one_way_ticket_validity_info)).toString();
                    }
                    fragment.showMessageDialog(fragment.getString(R.string.alert_child_ticket_title), message1);
                    fragment.fareCache.put(details.getmTicketId(), true);
                } else if (CommonUtils.discountTypeContains(details, "dis") && !fragment.fareCache.containsKey(details.getmTicketId())) {
                    String msg = fragment.getString(R.string.alert_sin_ticket);
                    if (fragment.purchaseModel.productType == 8) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );
                    } else if (fragment.purchaseModel.productType == 3) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );

                    }else if (fragment.purchaseModel.productType == 9) {
                        msg = CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                CommonUtils.concatPair(msg, "\n\n")
                        );
                    }
                    String message2 = msg;
                    if (CommonUtils.riderTypeContains(details, "one")) {
                        message2 = CommonUtils.newBuilder(msg).append(fragment.getString(R.string.alert_sen_extra_ticket)).toString();
                    } else if (CommonUtils.riderTypeContains(details, "round")) {
                        message2 = CommonUtils.newBuilder(msg).append(fragment.getString(R.string.one_way_ticket_validity_info)).toString();
                    }
                    fragment.showMessageDialog(fragment.getString(R.string.alert_sen_or_dis_ticket_title), message2);
                    fragment.fareCache.put(details.getmTicketId(), true);
                } else if (CommonUtils.riderTypeContains(details, "flex") && !fragment.fareCache.containsKey(details.getmTicketId())) {
                    String title = details.getmRiderType();
                    // Uses the same segment layout as the expiry branch, so segments 8 and 12 must
                    // exist; this dialog is titled with the bare rider type.
                    String[] value = details.getmDiscountType().split("\\\\");
                    String riderTitle = String.format("%s %s", title, value[0]);
                    String min = value[8].replace("n", ""),
                            max = value[12].replace("n", ""),
                            transit = value[16].replace("n", "");
                    String message = String.format(fragment.getResString(R.string.flex_pass_tic_message), daysRemaining, min, CommonUtils.concatStrings(max, "%"));
                    if (fragment.purchaseModel.productType == 8) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 3) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    } else if (fragment.purchaseModel.productType == 9) {
                        message = CommonUtils.appendResString(fragment, R.string.one_way_ticket_validity_info,
                                CommonUtils.newBuilder(CommonUtils.appendResString(fragment, R.string.lr_ticket_activation_info,
                                        CommonUtils.concatPair(message, "\n\n")))
                        );
                    }
                    // Applies the same bolding as the flex expiry notice, which needs both
                    // substrings to be present.
                    int start = message.indexOf("Non-Refundable.");
                    SpannableString styledString = new SpannableString(message);
                    int end = start + 15;
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String daysString = daysRemaining + " days";
                    start = message.indexOf(daysString);
                    end = start + daysString.length();
                    styledString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.showMessageDialog(title, styledString);
                    fragment.fareCache.put(details.getmTicketId(), true);
                }

                // Reached only for tickets that are not child, senior/disabled or flex passes.
                if (!fragment.fareCache.containsKey(details.getmTicketId())) {
                    // For types 8, 3 and 9 a generic lr_ticket_activation_info dialog is shown,
                    // titled with the rider type and discount segment 0, and extended for one-way
                    // and round-trip fares as above.
                    if (fragment.purchaseModel.productType == 8) {
                        String title = details.getmRiderType();
                        String[] value = details.getmDiscountType().split("\\\\");
                        String riderTitle = String.format("%s %s", title, value[0]);
                        String message = fragment.getResString(R.string.lr_ticket_activation_info);
                        if (CommonUtils.riderTypeContains(details, "one")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.alert_sen_extra_ticket)).toString();
                        } else if (CommonUtils.riderTypeContains(details, "round")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.one_way_ticket_validity_info)).toString();
                        }
                        fragment.showMessageDialog(riderTitle, message);
                    } else if (fragment.purchaseModel.productType == 3) {
                        String title = details.getmRiderType();
                        String[] value = details.getmDiscountType().split("\\\\");
                        String riderTitle = String.format("%s %s", title, value[0]);
                        String message = fragment.getResString(R.string.lr_ticket_activation_info);
                        if (CommonUtils.riderTypeContains(details, "one")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.alert_sen_extra_ticket)).toString();
                        } else if (CommonUtils.riderTypeContains(details, "round")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.one_way_ticket_validity_info)).toString();
                        }
                        fragment.showMessageDialog(riderTitle, message);

                    } else if (fragment.purchaseModel.productType == 9) {
                        String title = details.getmRiderType();
                        String[] value = details.getmDiscountType().split("\\\\");
                        String riderTitle = String.format("%s %s", title, value[0]);
                        String message = fragment.getResString(R.string.lr_ticket_activation_info);
                        if (CommonUtils.riderTypeContains(details, "one")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.alert_sen_extra_ticket)).toString();
                        } else if (CommonUtils.riderTypeContains(details, "round")) {
                            message = CommonUtils.newBuilder(message).append(fragment.getString(R.string.one_way_ticket_validity_info)).toString();
                        }
                        fragment.showMessageDialog(riderTitle, message);

                    } else {
                        // Other product types return without caching, so this check runs again on
                        // the next tap and again shows nothing.
                        return;
                    }
                    // Cached only after one of the three dialogs above was shown.
                    fragment.fareCache.put(details.getmTicketId(), true);
                }
            }
        }
    }
}
