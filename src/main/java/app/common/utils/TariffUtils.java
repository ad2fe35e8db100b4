/*
 * Decodes numeric tariff ids into product codes, fare products and discount types, and builds
 * ticket titles, descriptions, refund messages and validity dates from them. Most helpers start
 * from getProductCode and the hundreds/tens digits of the id, or from getDiscountType, which
 * combines both; the display builders then read fields of a PurchasedTickets object and localized
 * strings. Nothing is stored between calls: every method is static and the date helpers read the
 * current clock each time. Ids must parse as an int; most methods let NumberFormatException
 * escape, while getDaysRemaining, getRenewalMonth and getValidDateRange catch failures and return
 * a fallback.
 */
package app.common.utils;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import app.helpers.CommonUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * For an id n the code reads three decimal fields: n/10000%10000 is the product code, n/100%100
 * the fare product and n%100 the sequence. For example, 21032 gives product code 2, fare product
 * 10 and sequence 32.
 */
public class TariffUtils {

    /**
     * In this class only PRODUCT_TYPE_BUS is used, through its ordinal (2) in isTenTripBus, so
     * reordering these constants changes which product code that check matches.
     */
    public enum ProductType {
        PRODUCT_TYPE_UNKNOWN,
        PRODUCT_TYPE_RAIL,
        PRODUCT_TYPE_BUS,
        PRODUCT_TYPE_SEPTA,
        PRODUCT_TYPE_LIGHTRAIL_HBLR,
        PRODUCT_TYPE_LIGHTRAIL_NWLR,
        PRODUCT_TYPE_LIGHTRAIL_RL
    }

    /**
     * getDiscountType returns these values, and DISCOUNT_TYPE_UNKNOWN whenever the product code
     * and fare product pair is not in its table; the predicates and text builders below compare
     * against them by identity.
     */
    public enum DiscountType {
        DISCOUNT_TYPE_UNKNOWN,
        DISCOUNT_TYPE_ONEWAY,
        DISCOUNT_TYPE_ORT,
        DISCOUNT_TYPE_RT,
        DISCOUNT_TYPE_WEEKLY,
        DISCOUNT_TYPE_MONTHLY,
        DISCOUNT_TYPE_TENTRIP,
        DISCOUNT_TYPE_FP_RAIL,
        DISCOUNT_TYPE_ONEWAY_BUS,
        DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS,
        DISCOUNT_TYPE_ORT_BUS,
        DISCOUNT_TYPE_RT_EXC_BUS,
        DISCOUNT_TYPE_RT_BUS,
        DISCOUNT_TYPE_TENTRIP_BUS,
        DISCOUNT_TYPE_WEEKLY_BUS,
        DISCOUNT_TYPE_MONTHLY_BUS,
        DISCOUNT_TYPE_FP_BUS,
        DISCOUNT_TYPE_ONEWAY_LIGHTRAIL,
        DISCOUNT_TYPE_ONEWAY_OFF_PEAK_LIGHTRAIL,
        DISCOUNT_TYPE_ORT_LIGHTRAIL,
        DISCOUNT_TYPE_RT_LIGHTRAIL,
        DISCOUNT_TYPE_WEEKLY_LIGHTRAIL,
        DISCOUNT_TYPE_MONTHLY_LIGHTRAIL,
        DISCOUNT_TYPE_SEPTAONEWAY,
        DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL,
        DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE,
        DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK,
        DISCOUNT_TYPE_PROMOTIONAL_SIX_FLAGS,
        DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS,
        DISCOUNT_TYPE_LR_TENTRIP,
        DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT,
        DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_UG_FARE,
        DISCOUNT_TYPE_FP_LR,
        DISCOUNT_TYPE_PROMOTIONAL_GATP,
        DISCOUNT_TYPE_PROMOTIONAL_GAWP
    }

    /**
     * Compares the whole quotient, with no modulo as in getProductCode, so 61800 gives 6 and is
     * SEPTA, while 1061800 gives 106 and is not.
     */
    public static boolean isSeptaProduct(String tarriffId) {
        return Integer.parseInt(tarriffId)/10000 == 6;
    }

    /**
     * Matching ignores case and accepts either a numeric code or, for one line, the HBLR
     * abbreviation; a null argument throws NullPointerException from equalsIgnoreCase.
     */
    public static String getLightRailName(String railName) {
        if(railName.equalsIgnoreCase("7")) {
            return "Newark Light Rail";
        }
        if(railName.equalsIgnoreCase("343")) {
            return "River Line";
        }
        if(railName.equalsIgnoreCase("HBLR")||railName.equalsIgnoreCase("280")) {
            return "Hudson-Bergen Light Rail";
        }
        // Any unrecognized code gives an empty string rather than null, so callers can concatenate
        // the result directly.
        return "";
    }

    /**
     * Returns the day count from JCalendar plus one, -1 on any exception, and 0 when ticketDate
     * contains none of D, T or M, because strDays then stays "-1" and -1 + 1 = 0.
     */
    public static int getDaysRemaining(String ticketDate, String Validity) {
        int days = -1;
        try {
            JCalendar cal = null;
            // throws for a malformed tariff id
            getDiscountType(Validity);
            Date today = Calendar.getInstance().getTime();
            String strDays = "-1";

            // The three branches run the same steps and differ only in which marker letter is
            // tested; D is tested first, so a string with several markers still takes a single
            // path. initialize() must run before calculateDays on a fresh JCalendar.
            if(ticketDate.contains("D")) {
                cal = new JCalendar(ticketDate);
                cal.initialize();
                strDays = cal.calculateDays(today);
            } else if(ticketDate.contains("T")) {
                cal = new JCalendar(ticketDate);
                cal.initialize();
                strDays = cal.calculateDays(today);
            } else if(ticketDate.contains("M")) {
                cal = new JCalendar(ticketDate);
                cal.initialize();
                strDays = cal.calculateDays(today);
            }
            // A non-numeric day string from calculateDays throws here and lands in the catch,
            // which returns -1.
            days = Integer.parseInt(strDays);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("Exception: "), "TariffUtils");
            // The failure is logged through CommonUtils before returning, so a malformed tariff id
            // or date shows up in the logs instead of as a crash.
            return -1;
        }
        // For example, if calculateDays reports "4", the caller gets 5, so the current day is
        // counted as one of the remaining days.
        return days + 1;
    }

    public static int getProductCode(String tariffId) {

        // Example: "30512" gives 30512/10000 = 3 and 3 % 10000 = 3, which is kept; "40000" gives
        // 4, which is not listed and becomes 0.
        int productCode = Integer.parseInt(tariffId)/10000%10000;
        switch(productCode) {
            case 1:
                productCode = 1;
                break;
            case 2:
                productCode = 2;
                break;
            case 3:
                productCode = 3;
                break;
            case 5:
                productCode = 5;
                break;
            case 6:
                productCode = 6;
                break;
            case 8:
                productCode = 8;
                break;
            case 9:
                productCode = 9;
                break;
            // Unlisted codes collapse to 0, which matches no case in getDiscountType or
            // isSupportedTicket, so such ids read as unknown and unsupported.
            default:
                productCode = 0;
        }
        return productCode;
    }

    public static int getTicketSequence(String tariffId) {
        // Takes the last two digits, e.g. 21032 gives 32; for a negative id the Java remainder is
        // negative too.
        return  Integer.parseInt(tariffId)%100;
    }

    public static boolean isSpecialRoute(String routeCode) {
        // Route codes are compared as strings ignoring case, so "0182" does not match "182"; a
        // null routeCode makes every equalsIgnoreCase false and the method returns false.
        String specialProducts = "182,200,201";
        String productList[] = specialProducts.split(",");
        for (int index = 0; index < productList.length; index++) {
            if(productList[index].equalsIgnoreCase(routeCode)) {
                return true;
            }
        }
        return false;
    }

    public static String formatDuration(PurchasedTickets ticket) {
        // ACTIVETICKETDURATION is a whole number of minutes; a non-numeric or null value throws
        // NumberFormatException out of this method.
        int minTotal =  Integer.parseInt(ticket.getACTIVETICKETDURATION());
        int hours = minTotal / 60;
        int min = minTotal % 60;
        String timeText = "";
        // Under 60 minutes only minutes are shown: 45 gives "45 mins" with the localized unit.
        if(hours < 1) {
            timeText = String.format("%d %s",min,AppHelper.getStringResource(R.string.mins));
        } else if (hours < 2) {
            timeText = String.format("%d %s %d %s", hours, AppHelper.getStringResource(R.string.hour), min, AppHelper.getStringResource(R.string.mins));
        }  else  {
            timeText = String.format("%d %s %d %s", hours, AppHelper.getStringResource(R.string.hours), min, AppHelper.getStringResource(R.string.mins));
        }
        return timeText;
    }

    public static String getValidityText(PurchasedTickets purchasedTicket) {
        String validityDate = "";
        // Only promotional discount types produce text; every other ticket starts from an empty
        // string here.
        TariffUtils.DiscountType productId = TariffUtils.getDiscountType(purchasedTicket.getTTID());

        if(TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == productId
                || TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS == productId)  {
                // The SuperPass start validity is formatted with the month-day-year pattern and
                // inserted into the only_valid_on format string.
                String DATE_PATTERN = "MMM d, yyyy";
                String startdate = AppHelper.formatTimestampWithPattern(purchasedTicket.getSTARTVALIDITY(), DATE_PATTERN);
                validityDate = String.format(AppHelper.getStringResource(R.string.only_valid_on), startdate);
        } else if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE == productId) {
                validityDate = AppHelper.getStringResource(R.string.valid_on_beach_text);
        } else if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK == productId) {
                validityDate = AppHelper.getStringResource(R.string.valid_on_racetrack_text);
        } else if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == productId) {
                validityDate = AppHelper.getStringResource(R.string.valid_on_six_flags_text);
        } else if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == productId) {
                validityDate = AppHelper.getStringResource(R.string.valid_on_beach_text);
        }



        // The multi-ticket prefix is added after the promotional text, so a non-promotional multi
        // ticket still gets the prefix with nothing after it.
        if(purchasedTicket.getMultiTicket()) {
            validityDate = CommonUtils.concatStrings("Multi Ticket; ", validityDate);
        }

        return validityDate;
    }

    public static String getTicketTitle(PurchasedTickets purchasedTicket) {
        // Titles are fixed uppercase text keyed by promotional discount type; the two SuperPass
        // types share one title, and any other type, including unknown, gives an empty string.
        DiscountType discountType = getDiscountType(purchasedTicket.getTTID());
        if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == discountType
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS == discountType) {
            return "EARTH DAY 2020 TICKET";
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE == discountType) {
            return "BEACH PACKAGE TICKET";
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK == discountType) {
            return "MONMOUTH PARK TICKET";
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == discountType) {
            return "SIX FLAGS GREAT ADVENTURE";
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == discountType) {
            return "SIX FLAGS HURRICANE HARBOR";
        }
        return "";
    }

    public static boolean isUgFare(String tariffId) {
        // Tests only the fare-product digits, whatever the product code: "35201" gives 352 % 100 =
        // 52 and returns true.
        int product = Integer.parseInt(tariffId)/100%100;
        if(product == 52) {
            return true;
        }
        return false;
    }

    public static boolean isFpFare(String tariffId) {
        // As with isUgFare, any product code qualifies; a fare product of 33 is true even for
        // codes 5 or 6, where getDiscountType returns unknown.
        int product = Integer.parseInt(tariffId)/100%100;
        if(33 == product) {
            return true;
        }
        return false;
    }

    public static boolean isLightRailCttFare(String tariffId) {
        // Fare product 53 is checked on its own digits; getDiscountType maps the same value to
        // DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT only for product codes 3, 8 and 9.
        int product = Integer.parseInt(tariffId)/100%100;
        if(53 == product) {
            return true;
        }
        return false;
    }

    public static boolean isRoundTrip(String tariffId) {
        DiscountType discount = getDiscountType(tariffId);
        // Counts full and off-peak round trips for the rail and bus codes and the plain light rail
        // round trip; DISCOUNT_TYPE_ORT_LIGHTRAIL is not in the list, so a light rail off-peak
        // round trip returns false.
        if(DiscountType.DISCOUNT_TYPE_RT == discount
                ||  DiscountType.DISCOUNT_TYPE_RT_EXC_BUS == discount
                || DiscountType.DISCOUNT_TYPE_RT_BUS == discount
                || DiscountType.DISCOUNT_TYPE_RT_LIGHTRAIL == discount
                || DiscountType.DISCOUNT_TYPE_ORT_BUS == discount
                || DiscountType.DISCOUNT_TYPE_ORT == discount) {
            return true;
        }
        return false;
    }

    public static boolean isPromotionalTicket(String tariffId) {
        DiscountType discount = getDiscountType(tariffId);
        // All six promotional discount types decoded from product code 5 count here, so any id
        // with code 5 and a fare product of 10–14 or 16–18 returns true.
        if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == discount
                ||  DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == discount) {
            return true;
        }
        return false;
    }

    public static boolean isParkPromotion(String tariffId) {
        DiscountType discount = getDiscountType(tariffId);
        // Same as isPromotionalTicket minus the two SuperPass types.
        if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == discount) {
            return true;
        }
        return false;
    }

    public static boolean isSixFlagsPass(String tariffId) {
        DiscountType discount = getDiscountType(tariffId);
        // True only for fare products 10, 11, 17 or 18 under product code 5, the values
        // getDiscountType maps to GATP and GAWP.
        if( DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP == discount
                || DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP == discount) {
            return true;
        }
        return false;
    }

    public static boolean isTenTripRail(String tariffId) {
        // The ten-trip fare product differs by product code: 32 for codes 1 and 8, 30 for codes 2
        // and 3, and either value for code 9.
        int productCode = getProductCode(tariffId);
        int product = Integer.parseInt(tariffId)/100%100;
        if(1 == productCode) {
            return (32 == product)?true:false;
        } else if(2 == productCode) {
            return (30 == product)?true:false;
        } else if(8 == productCode) {
            return (32 == product)?true:false;
        } else if(3 == productCode) {
            return (30 == product)?true:false;
        } else if(9 == productCode) {
            // Any other product code, including 0, 5 and 6, falls through to false.
            return (30 == product || 32 == product)?true:false;
        }
        return false;
    }

    public static boolean isTenTripBus(String tariffId) {
        int productCode = getProductCode(tariffId);
        int product = Integer.parseInt(tariffId)/100%100;
        // The ordinal of PRODUCT_TYPE_BUS is 2, so this only matches product code 2 with fare
        // product 30; isTenTripRail also returns true for that same id.
        if(ProductType.PRODUCT_TYPE_BUS.ordinal() == productCode) {
            return (30 == product)?true:false;
        }
        return false;
    }

    public static boolean isMonthlyFare(String tariffId) {
        // For each of product codes 1, 2, 3, 8 and 9, a fare product of 47 means monthly; codes 0,
        // 5 and 6 always give false.
        int productCode = getProductCode(tariffId);
        int product = Integer.parseInt(tariffId)/100%100;
        if(1 == productCode) {
            return (47 == product) ? true:false;
        } else if(2 == productCode) {
            return (47 == product) ? true:false;
        }else if(8 == productCode) {
            return (47 == product) ? true:false;
        }else if(3 == productCode) {
            return (47 == product) ? true:false;
        } else if(9 == productCode) {
            return (47 == product) ? true:false;
        }
        return false;
    }

    public static boolean isWeeklyFare(String tariffId) {
        // Same structure as isMonthlyFare with fare product 45; e.g. "24501" gives code 2 and
        // product 45 and returns true.
        int productCode = getProductCode(tariffId);
        int product = Integer.parseInt(tariffId)/100%100;
        if(1 == productCode) {
            return (45 == product) ? true:false;
        } else if(2 == productCode) {
            return (45 == product) ? true:false;
        }else if(8 == productCode) {
            return (45 == product) ? true:false;
        }else if(3 == productCode) {
            return (45 == product) ? true:false;
        } else if(9 == productCode) {
            return (45 == product) ? true:false;
        }
        return false;
    }

    public static boolean isWeeklyOrMonthly(String tariffId) {
        // Decides through getDiscountType instead of raw digits, so it covers the same codes as
        // isWeeklyFare and isMonthlyFare together.
        DiscountType discountType = getDiscountType(tariffId);
        if(DiscountType.DISCOUNT_TYPE_WEEKLY == discountType
                || DiscountType.DISCOUNT_TYPE_MONTHLY == discountType
                || DiscountType.DISCOUNT_TYPE_WEEKLY_BUS == discountType
                || DiscountType.DISCOUNT_TYPE_MONTHLY_BUS == discountType
                || DiscountType.DISCOUNT_TYPE_WEEKLY_LIGHTRAIL == discountType
                || DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL == discountType) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the app handles the id; the accepted fare products are listed per product
     * code below, and weekly (45) and monthly (47) passes are rejected for every code.
     */
    public static boolean isSupportedTicket (String tariffId) {

        int productCode = getProductCode(tariffId);
        DiscountType discountType = DiscountType.DISCOUNT_TYPE_UNKNOWN;
        // A NumberFormatException from a non-numeric id escapes here; it is not caught and turned
        // into false.
        int product = Integer.parseInt(tariffId)/100%100;
        boolean isSupported = false;

        switch(productCode) {
            case 1: {
                switch (product) {
                    case 10:    //One Way
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY;
                        break;
                    case 20:    //Return
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_RT;
                        break;
                    case 21: //Off Peak
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ORT;
                        break;
                    case 32: //Ten Trip
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_TENTRIP;
                        break;
                    case 33:
                        isSupported = true;
                        break;
                    // Weekly and monthly passes are decoded for rail but marked unsupported, as
                    // they are for the other product codes.
                    case 45:
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY;
                        break;
                    case 47: //Monthly
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;
            }
            case 2: {
                switch (product) {
                    case 10:    //One Way
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_BUS;
                        break;
                    case 11:    //One Way Off peak
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS;
                        break;
                    case 20:    //Round Trip
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_RT_BUS;
                        break;
                    case 21:    //Off Peak Round trip
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ORT_BUS;
                        break;
                    case 23:    //Round trip Ex
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_RT_EXC_BUS;
                        break;
                    case 30:    //Ten Trip
                    // For product code 2, fare product 33 is accepted alongside the ten-trip
                    // product 30.
                    case 33:
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_TENTRIP_BUS;
                        break;
                    case 45:
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY_BUS;
                        break;
                    case 47: //Monthly
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY_BUS;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;
            }
            case 8:
            case 3:
            case 9: {
                switch (product) {
                    case 10:    //One Way
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_BUS;
                        break;
                    case 11:    //One Way off peak
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS;
                        break;
                    case 20:    //Return
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_RT_BUS;
                        break;
                    case 21:    //Off peak
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_ORT_BUS;
                        break;
                    // For codes 3, 8 and 9, ten-trip, 33, UG and CTT fares are supported without
                    // setting a discount type.
                    case 30:
                    case 32: //Ten Trip
                    case 33:
                    case 52: //UG Fare
                    case 53: //CTT
                        isSupported = true;
                        break;
                    case 45:
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY_BUS;
                        break;
                    case 47: //Monthly
                        isSupported = false;
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;
            }
            // SEPTA ids are supported only for fare products 0, 18 and 19, matching what
            // getDiscountType maps to DISCOUNT_TYPE_SEPTAONEWAY.
            case 6: { //Septa
                switch (product) {
                    case 0:
                    case 18: //One Way
                    case 19:
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_SEPTAONEWAY;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;
            }
            // For product code 5, fare products 10–14 and 16–18 are accepted; 15 and anything
            // above 18 are rejected.
            case 5:{
                switch (product) {
                    case 10: //GATP
                    case 17: //GATP
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP;
                        break;
                    case 11: //GAWP
                    case 18: //GAWP
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP;
                        break;
                    case 12: //Monmouth Park
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK;
                        break;
                    case 13:
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL;
                        break;
                    case 14:
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS;
                        break;
                    case 16:
                        isSupported = true;
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE;
                        break;
                    default:
                        isSupported = false;
                        break;
                }
                break;
            }
            // Product code 0, which covers every code getProductCode does not list, leaves
            // isSupported false.
            default: {
                if(product == 51300) {
                    discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL;
                }
                break;
            }
        }

        return isSupported;
    }

    public static DiscountType getDiscountType(String tariffId) {

        // A non-numeric id throws NumberFormatException here; callers such as getDaysRemaining
        // depend on this to reject bad ids.
        int productCode = getProductCode(tariffId);
        DiscountType discountType = DiscountType.DISCOUNT_TYPE_UNKNOWN;
        // Worked example: "22301" gives product code 2 and fare product 223 % 100 = 23, which the
        // bus table maps to DISCOUNT_TYPE_RT_RT_EXC_BUS' counterpart DISCOUNT_TYPE_RT_EXC_BUS.
        int product = Integer.parseInt(tariffId)/100%100;
        // Two-level lookup: the product code picks a table and the fare product picks the entry; a
        // pair missing from its table, or product code 0, which matches no case, leaves
        // DISCOUNT_TYPE_UNKNOWN.
        switch(productCode) {
            case 1:
                switch (product) {
                    case 10:    //One Way
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY;
                        break;
                    case 20:    //Return
                        discountType = DiscountType.DISCOUNT_TYPE_RT;
                        break;
                    case 21: //Off Peak
                        discountType = DiscountType.DISCOUNT_TYPE_ORT;
                        break;
                    case 32: //Ten Trip
                        discountType = DiscountType.DISCOUNT_TYPE_TENTRIP;
                        break;
                    case 33:
                        discountType = DiscountType.DISCOUNT_TYPE_FP_RAIL;
                        break;
                    case 45:
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY;
                        break;
                    case 47: //Monthly
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (product) {
                    case 10:    //One Way
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_BUS;
                        break;
                    case 11:    //One Way Off Peak
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_BUS;
                        break;
                    case 20:    //Round Trip
                        discountType = DiscountType.DISCOUNT_TYPE_RT_BUS;
                        break;
                    case 21:    //Off Peak Round Trip
                        discountType = DiscountType.DISCOUNT_TYPE_ORT_BUS;
                        break;
                    case 23:    //Round Trip ex
                        discountType = DiscountType.DISCOUNT_TYPE_RT_EXC_BUS;
                        break;
                    case 30: //Ten Trip
                        discountType = DiscountType.DISCOUNT_TYPE_TENTRIP_BUS;
                        break;
                    case 33:
                        discountType = DiscountType.DISCOUNT_TYPE_FP_BUS;
                        break;
                    case 45:
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY_BUS;
                        break;
                    case 47: //Monthly
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY_BUS;
                        break;
                    default:
                        break;
                }
                break;
            // Product codes 8, 3 and 9 share one table, so the same fare product gives the same
            // light rail discount type whichever of these codes the id has.
            case 8:
            case 3:
            case 9:
                switch (product) {
                    case 10:    //One Way
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL;
                        break;
                    case 11:    //One Way Off Peak
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_OFF_PEAK_LIGHTRAIL;
                        break;
                    case 20:    //Round Trip
                        discountType = DiscountType.DISCOUNT_TYPE_RT_LIGHTRAIL;
                        break;
                    case 21:    //Off Peak Round Trip
                        discountType = DiscountType.DISCOUNT_TYPE_ORT_LIGHTRAIL;
                        break;
                    case 30: //Ten Trip
                    case 32: //Ten Trip
                        discountType = DiscountType.DISCOUNT_TYPE_LR_TENTRIP;
                        break;
                    case 45:
                        discountType = DiscountType.DISCOUNT_TYPE_WEEKLY_LIGHTRAIL;
                        break;
                    case 47: //Monthly
                        discountType = DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL;
                        break;
                    case 52: //UG Fare
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_UG_FARE;
                        break;
                    case 53: //CTT
                        discountType = DiscountType.DISCOUNT_TYPE_ONEWAY_LIGHTRAIL_CTT;
                        break;
                    case 33:
                        discountType = DiscountType.DISCOUNT_TYPE_FP_LR;
                        break;
                    default:
                        break;
                }
                break;
            // Example: "51701" gives code 5 and fare product 17, which is
            // DISCOUNT_TYPE_PROMOTIONAL_GATP, the same result as fare product 10.
            case 5:
                switch (product) {
                    case 10:
                    case 17: //GATP
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP;
                        break;
                    case 11:
                    case 18: //GAWP
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP;
                        break;
                    case 12:
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK;
                        break;
                    case 13: //SuperPass
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL;
                        break;
                    case 14: //SuperPass
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS;
                        break;
                    case 16: //Beach
                        discountType = DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE;
                        break;
                    default:
                        break;
                }
                break;
            case 6: //Septa
                switch (product) {
                    case 0:    //One Way
                    case 18: //One Way
                    case 19:
                        discountType = DiscountType.DISCOUNT_TYPE_SEPTAONEWAY;
                        break;
                    default:
                        break;
                }
                break;
        }

        return discountType;
    }

    /**
     * Returns a string resource id, or 0 when the discount type has no refund message; hasPassP
     * swaps the type-specific policy text for the shared confirmation message.
     */
    public static int getRefundPolicyResId(PurchasedTickets purchasedTicket, boolean hasPassP) {
        DiscountType discountType = TariffUtils.getDiscountType(purchasedTicket.getTTID());
        // This starting value is replaced in every branch below, so it never reaches the caller
        // unchanged.
        int resId = R.string.monthly_weekly_refundConfirmMsg;
        if(DiscountType.DISCOUNT_TYPE_MONTHLY == discountType
                || DiscountType.DISCOUNT_TYPE_MONTHLY_BUS == discountType
                || DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL == discountType) {
            resId = (hasPassP)?R.string.monthly_weekly_refundConfirmMsg:R.string.monthly_refundPolicyMsg1;
        } else if (DiscountType.DISCOUNT_TYPE_WEEKLY == discountType
                || DiscountType.DISCOUNT_TYPE_WEEKLY_BUS == discountType
                || DiscountType.DISCOUNT_TYPE_WEEKLY_LIGHTRAIL == discountType) {
            resId = (hasPassP)?R.string.monthly_weekly_refundConfirmMsg:R.string.weekly_refundPolicyMsg1;
        } else if (DiscountType.DISCOUNT_TYPE_TENTRIP == discountType
                || DiscountType.DISCOUNT_TYPE_LR_TENTRIP == discountType
                        || DiscountType.DISCOUNT_TYPE_TENTRIP_BUS == discountType) {
            // Rail and light rail ten-trip tickets share the rail policy text.
            resId = (hasPassP)?R.string.monthly_weekly_refundConfirmMsg:R.string.rail10T_refundPolicyMsg1;
            // The bus ten-trip case overwrites the value set just above, so the check order
            // matters if these branches are reordered.
            if(DiscountType.DISCOUNT_TYPE_TENTRIP_BUS == discountType) {
                resId = (hasPassP)?R.string.monthly_weekly_refundConfirmMsg:R.string.bus10T_refundPolicyMsg1;
            }
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == discountType) {
            // SuperPass rail always gets the bus ten-trip policy, whatever hasPassP is.
            resId = R.string.bus10T_refundPolicyMsg1;
        }
        else {
            // Any other discount type, unknown included, returns 0, which callers must treat as no
            // message.
            resId = 0;
        }

        return resId;
    }

    public static String getTicketDescription(PurchasedTickets purchasedTicket) {
        String returnValue = "";
        String tariffId = purchasedTicket.getTTID();
        String multiRiderTypes = purchasedTicket.getRYDERTYPE();
        // "\\\\" in source is the regex for one backslash, so only the text before the first
        // backslash is kept; a value without one is kept whole, and a null DISCOUNTTYPE throws
        // NullPointerException.
        String specialTariff = purchasedTicket.getDISCOUNTTYPE().split("\\\\")[0];
        int productCode = getProductCode(tariffId);

        DiscountType discountType = getDiscountType(tariffId);
        //PromotionalTickets
        if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == discountType)  {
            return String.format("; %s: %s", AppHelper.getStringResource(R.string.via), AppHelper.getStringResource(R.string.any_via));
        }

        String via = purchasedTicket.getVIA();
        String viaText = "";
        // Product code 2 shows the route number taken from VIACODE instead of the via name.
        if(2 == productCode) {
            viaText = String.format("; %s: %s", AppHelper.getStringResource(R.string.route_no),purchasedTicket.getVIACODE());
        } else if (9 != productCode && 3 != productCode && 8 != productCode) {
            // A via of two characters or fewer, or the literal text "null", counts as missing and
            // shows the direct label.
            if(via != null && via.length() > 2 && !via.equalsIgnoreCase("null")) {
                viaText = String.format("; %s: %s", AppHelper.getStringResource(R.string.via), via);
            } else {
                viaText = String.format("; %s: %s", AppHelper.getStringResource(R.string.via),AppHelper.getStringResource(R.string.direct));
            }
        } else {
            // For codes 3, 8 and 9 the via value is used as the route name unchecked; a null via
            // is printed as "null" by String.format.
            viaText = String.format("; %s: %s", AppHelper.getStringResource(R.string.route_name),via);
        }

        // Multi tickets drop the rider types and replace the special tariff text.
        if(purchasedTicket.getMultiTicket()) {
            multiRiderTypes = "";
            specialTariff = "Multi Ticket";
        }

        // This runs after the multi-ticket step, so a round trip that is also a multi ticket still
        // gets "One Way" as its rider text.
        if (discountType ==  DiscountType.DISCOUNT_TYPE_RT) {
            multiRiderTypes = "One Way";
        } else if(discountType == DiscountType.DISCOUNT_TYPE_ORT || discountType == DiscountType.DISCOUNT_TYPE_ORT_BUS) {
            multiRiderTypes = "Off Peak RT";
        }

        // Appended after the multi-ticket replacement, so a UG fare multi ticket reads "Multi
        // Ticket - UNDG".
        if(isUgFare(tariffId)) {
            specialTariff = CommonUtils.concatStrings(specialTariff, " - UNDG");
        }

        // The result is rider types, a space, the special tariff and then the via segment, which
        // already starts with "; ".
        returnValue = String.format("%s %s%s", multiRiderTypes, specialTariff,viaText);

        return returnValue;
    }

    public static String getRouteDescription(PurchasedTickets purchasedTicket) {
        String returnValue = "";
        String tariffId = purchasedTicket.getTTID();
        DiscountType discountType = getDiscountType(tariffId);
        int productCode = getProductCode(tariffId);
        String destinationAbbrev = "";
        String originAbbrev = "";

        // Prints origin then destination using the full ORIGIN and DESTINATION fields, not the
        // abbreviations used below.
        if(DiscountType.DISCOUNT_TYPE_RT_EXC_BUS == discountType) {
            destinationAbbrev = purchasedTicket.getORIGIN();
            originAbbrev = purchasedTicket.getDESTINATION();
            returnValue = String.format("%s %s %s", destinationAbbrev,AppHelper.getStringResource(R.string.toform),originAbbrev);
        } else if(DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == discountType)  {
            returnValue = AppHelper.getStringResource(R.string.superpasstickettitle);
        }

        // For product codes 2, 3, 8 and 9 the zone text below replaces whatever was set above.
        if(2 == productCode || 9 == productCode || 3 == productCode || 8 == productCode) {
            int cityCount = 1;

            int cityCodeFrom = Integer.parseInt(purchasedTicket.getORIGINCODE());
            int cityCodeTo = Integer.parseInt(purchasedTicket.getDESTINATIONCODE());
            // The zone count is inclusive: origin code 3 and destination code 7 give |3 - 7| + 1 =
            // 5, and equal codes give 1.
            cityCount = Math.abs(cityCodeFrom-cityCodeTo)+1;

            String additionalData = purchasedTicket.getADDITIONALDATA();
            // ADDITIONALDATA must be numeric; a null or non-numeric value throws
            // NumberFormatException, since nothing here catches it.
            String railName = AppHelper.getTrainTypeName(Integer.parseInt(additionalData));

            // Only a count of exactly 1 uses the singular zone label.
            String cityText = (cityCount>1)?AppHelper.getStringResource(R.string.zones):AppHelper.getStringResource(R.string.zone);
            returnValue = String.format("%d %s (%s)", cityCount, cityText,railName);
        } else {
            originAbbrev = purchasedTicket.getORIGINABBREV1();
            destinationAbbrev = purchasedTicket.getDESTINATIONABBREV1();

            // Both abbreviations must be non-null and non-empty; otherwise the earlier value,
            // empty or the SuperPass title, is kept.
            if(originAbbrev != null && originAbbrev.length() > 0 && destinationAbbrev != null && destinationAbbrev.length() > 0) {
                returnValue = String.format("%s %s %s", originAbbrev,AppHelper.getStringResource(R.string.toform),destinationAbbrev);
            }

        }

        return returnValue;
    }

    /**
     * Returns the full month name, in the default locale, in which the pass renews: the current
     * month until the ticket's expiry day and time pass, then the next month.
     */
    public static String getRenewalMonth(String ticketDate) {
        String monthValue = "";
        int month = 0;
        int cutDay = 15;
        int day = 0;
        int hour = 0;
        int min = 0;
        try {
            // ticketDate must have at least three space-separated parts: the second is the day of
            // month and the third the expiry time as an HHMM integer.
            String dateParts[] = ticketDate.split(" ");
            day = Integer.parseInt(dateParts[1]);
            String time = dateParts[2];
            int expHr = Integer.parseInt(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int currentDay = calendar.get(Calendar.DATE);
            // The current time is built as HHMM so it can be compared with the expiry value: 14:05
            // gives 1400 + 5 = 1405.
            hour = calendar.get(Calendar.HOUR_OF_DAY)*100;
            min = calendar.get(Calendar.MINUTE);
            int currentHrMn = hour+min;

            Calendar nextMonth = null;
            nextMonth = Calendar.getInstance();
            month = calendar.get(Calendar.MONTH);

            // The day is set to 15 before the month is moved forward, so a day like the 31st
            // cannot overflow into the month after next; the lenient Calendar turns month 12 into
            // January of the next year.
            nextMonth.set(Calendar.DATE, cutDay);
            nextMonth.set(Calendar.MONTH, month+1);

            SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");

            // Example: on the 25th with day 20 the next month is shown; on the 20th at 17:59
            // (1759) with expiry 1800 the current month is still shown.
            if(currentDay > day) {
                calendar = nextMonth;
            } else if(currentDay == day) {
                if((currentHrMn >= expHr)) {
                    calendar = nextMonth;
                }
            }

            monthValue = monthDate.format(calendar.getTime());
        } catch (Exception e) {

        }

        // Any parse or index failure is swallowed above and gives an empty string.
        return monthValue;
    }

    /**
     * Builds a "MM/dd-MM/dd" window from the current week: the start is placed relative to a
     * weekday cut-off and the end is the start plus the ride period minus one day.
     */
    public static String getValidDateRange(String ticketDate, String rideValidity) {
        String renewalDate = "";
        int cutDay = 0;
        int day = 0;
        int expHr = 0;
        int rideButtonValidity = 0;
        int min = 0;
        int hour = 0;
        try {
            // The day-codes JSON maps the day tokens in both strings to numbers; a token missing
            // from it makes getString throw, which the catch turns into an empty result.
            JSONObject dayJson = AppHelper.getDayCodesJson();


            String rideValDateParts[] = rideValidity.split(" ");
            String dateParts[] = ticketDate.split(" ");
            // ticketDate's second part is the cut-off day token and its third part the expiry time
            // as HHMM.
            cutDay = Integer.parseInt(dayJson.getString(dateParts[1]));
            String time = dateParts[2];
            expHr = Integer.parseInt(time);

            String rideValDateStr = rideValDateParts[1];
            // rideValidity's second part gives the day number on which the ride window starts.
            rideButtonValidity = Integer.parseInt(dayJson.getString(rideValDateStr));

            String rideText = rideValDateParts[3];
            // number of days between "P" and "DT"
            int periodStart = rideText.indexOf("P");
            int periodEnd = rideText.indexOf("DT");
            // Example: a fourth part of "P7DT0H" gives substring "7", a seven-day window; if
            // either marker is absent, substring throws and the method returns an empty string.
            int ridefButtonValidUntil = Integer.parseInt(rideText.substring(periodStart + 1, periodEnd));


            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY)*100;
            min = calendar.get(Calendar.MINUTE);
            int currentHrMn = hour+min;
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the values from the
            // day-codes JSON must use the same scale for the comparisons below.
            day = calendar.get(Calendar.DAY_OF_WEEK);

            // rideStartDate is the same object as calendar, so each add below moves it in place;
            // the start date must be formatted before the second add.
            Calendar rideStartDate = calendar;

            SimpleDateFormat noYearDaySdf = new SimpleDateFormat("MM/dd",new Locale("en","US"));
            // After the cut-off day, the window starts in the current week: with day 4, start day
            // 2 and a period of 7, the start is 2 days back and the end 6 days after the start.
            if(day > cutDay) {
                rideStartDate.add(Calendar.DATE, rideButtonValidity - day);
                ticketDate = noYearDaySdf.format(rideStartDate.getTime());
                rideStartDate.add(Calendar.DATE, ridefButtonValidUntil - 1 );
            } else if(day < cutDay) {
                // Before the cut-off day, the start moves one whole period further back: day 2,
                // period 7 and start day 2 give 2 + 7 - 2 = 7, so the start is a week ago.
                int diffDays = day+ridefButtonValidUntil;
                int parDate = diffDays-rideButtonValidity;
                rideStartDate.add(Calendar.DATE, -parDate);
                ticketDate = noYearDaySdf.format(rideStartDate.getTime());
                rideStartDate.add(Calendar.DATE, ridefButtonValidUntil - 1 );
            } else if((currentHrMn >= expHr)) {
                rideStartDate.add(Calendar.DATE, rideButtonValidity - day);
                ticketDate = noYearDaySdf.format(rideStartDate.getTime());
                rideStartDate.add(Calendar.DATE, ridefButtonValidUntil- 1);
            } else {
                int diffDays = day+ridefButtonValidUntil;
                int parDate = diffDays-rideButtonValidity;
                rideStartDate.add(Calendar.DATE, -parDate);
                ticketDate = noYearDaySdf.format(rideStartDate.getTime());
                rideStartDate.add(Calendar.DATE, ridefButtonValidUntil - 1 );
            }

            // Both ends use the en-US MM/dd pattern, so the output never includes the year.
            renewalDate = String.format("%s-%s", ticketDate,noYearDaySdf.format(rideStartDate.getTime()));
        } catch(Exception e) {

        }

        return renewalDate;
    }

    /**
     * Multiplies the amount by 100 as text: "12.5" becomes "12.50" and then "1250", and "3" gives
     * "300".
     */
    public static String formatAmountCents(String centAmount) {
        String currencyValue = "";
        // A null argument throws NullPointerException and a non-numeric one throws
        // NumberFormatException; neither is caught.
        BigDecimal convertedAmount = new BigDecimal(centAmount);
        // HALF_EVEN rounds a tie toward the even neighbour: "1.005" becomes "1.00" but "1.015"
        // becomes "1.02".
        currencyValue = convertedAmount.setScale( 2, BigDecimal.ROUND_HALF_EVEN).toString();
        // Removing the only decimal point leaves the sign, so "-1.5" gives "-150".
        currencyValue = currencyValue.replace(".","");
        return currencyValue;
    }
}
