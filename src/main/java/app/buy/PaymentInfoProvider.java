/*
 * Builds SavedPaymentInfo entries for the payment choices a purchase screen can offer. Fixed
 * entries are looked up by payment code, and saved entries are read from the local database. The
 * two lookup methods map a code string to a labelled entry whose second and fourth fields are
 * empty, and they return null for any code they do not list. The database loader turns each result
 * row into an entry and catches every exception, so it always returns a list holding whatever it
 * collected.
 */
package app.buy;

import com.ixveno.njtapp.Fragment.AdapterModel.SavedPaymentInfo;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.data.queries.TicketSqlQueries;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.helpers.CommonUtils;

public class PaymentInfoProvider {

	public PaymentInfoProvider(){
		
	}

	/**
	 * Codes are matched case-insensitively, but they are numeric, so this acts as plain equality.
	 * A null payCode throws NullPointerException because equalsIgnoreCase is called on it. Code 8
	 * is not handled here and yields null.
	 */
	public SavedPaymentInfo getPaymentOption(String payCode){
		if(payCode.equalsIgnoreCase("2")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.add_credit_card),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("5")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.pay_pal),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("-1")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.split_pay),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("9")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.google_pay),"",payCode,"",false,false);
		} else if (payCode.equalsIgnoreCase("1")) {
            return new SavedPaymentInfo(AppHelper.getStringResource(R.string.wallet_payment), "", payCode, "", false, false);
        }
			else
			return null;
	}
	/**
	 * Differs from getPaymentOption in three ways: code 2 gets the new-card label, code 8 is
	 * accepted, and the wallet entry for code 1 passes true as the fifth argument.
	 */
	public SavedPaymentInfo getPromoPaymentOption(String payCode){
		if(payCode.equalsIgnoreCase("2")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.use_new_card),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("5")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.pay_pal),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("-1")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.split_pay),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("9")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.google_pay),"",payCode,"",false,false);
		}else if(payCode.equalsIgnoreCase("8")){
			return new SavedPaymentInfo(AppHelper.getStringResource(R.string.add_promo_card),"",payCode,"",false,false);
		} else if (payCode.equalsIgnoreCase("1")) {
            return new SavedPaymentInfo(AppHelper.getStringResource(R.string.wallet_payment), "", payCode, "", true, false);
        }

		else
			return null;
	}
	
	
	
	public ArrayList<SavedPaymentInfo> loadSavedPayments() {
		ArrayList<SavedPaymentInfo> cards = new ArrayList<SavedPaymentInfo>();
		try {
			
			ActionHandlerImpl action = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_adapter"), null);
			JSONArray responseData = new JSONArray();
			
			// The handler appends result rows to responseData. If the query yields no rows, the
			// loop is skipped and an empty list is returned.
			action.executeMultiSelectQuery(String.format(TicketSqlQueries.selectPaymentProfilesCardTypes),"success", 0, responseData);
			
			for (int i = 0; i < responseData.length(); i++) {
				JSONObject cardData = responseData.getJSONObject(i);
				String cardType = cardData.getString("PAYMENT_NAME");
				String cardNum  = cardData.getString("ZIPCODE");
				String payType = cardData.getString("PAYMENT_TYPE");
				String siteId = cardData.getString("SITE_ID");
				 // The ZIPCODE column fills the second field. Here i always equals the current
				 // list size, so add(i, ...) appends.
				 cards.add(i, new SavedPaymentInfo(cardType,cardNum,payType,siteId,true,false));
			}
		} catch (Exception e) {
			// A missing column or a failed query stops the loop. Rows already converted stay in
			// the returned list.
			CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("getPaymentInfo : Exception "), "PurchaseContent");
		}
		return cards;
	}

	
}
