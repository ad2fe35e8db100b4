/*
 * Hosts the main screen: one frame that holds the current fragment, a bottom navigation bar, a
 * home toolbar and a generic toolbar with badge icons, and a loader overlay that locks navigation
 * while work runs. onCreate builds the views and view models and chooses between the splash, home
 * and alerts start. onResume runs device checks and then initializeSession, which either starts
 * device setup through HomeViewModel or restores a saved session, refreshes badges and may show an
 * active ticket or a pushed notification. Fragment changes go through replaceFragment, which is
 * also driven by the static HomeViewModel.currentFragment LiveData. State is shared through the
 * companion flags (progressShowing, selectedNavItem, sessionCheckSkipped, selviVanSuppressed), the
 * static AppConfig fields isSignedIn and lastSyncKey, and deviceInfoReady, which keeps onResume
 * from starting setup twice.
 */
package com.ixveno.njtapp

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import app.helpers.CommonUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.ixveno.njtapp.AppUtils.XeroxLogger
import com.ixveno.njtapp.Application.NJTApplication
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets
import com.ixveno.njtapp.Fragments.Options.OptionsFragment
import com.ixveno.njtapp.Fragments.TelvaRen.TelvaRenFragment
import com.ixveno.njtapp.LocationReminder.LocationService
import com.ixveno.njtapp.LocationReminder.RestartBackgroundService
import com.ixveno.njtapp.LocationReminder.StopLocationService
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData
import com.ixveno.njtapp.NetworkModule.Model.DialogDataModel
import com.ixveno.njtapp.NetworkModule.Model.NotificationsModel
import com.ixveno.njtapp.NetworkModule.RequestHandler.PurchaseHistoryHandler
import com.ixveno.njtapp.Widget.NJTWidgetProvider
import com.scottyab.rootbeer.RootBeer

import app.home.ActiveTicketsObserver
import app.home.ErrorDialogClickListener
import app.home.HomeViewModel
import app.home.NoOpDialogClickListener
import app.home.PositiveDialogClickListener
import app.home.SplashFragment
import app.home.FcmTokenListener
import app.home.permissions.BaseFragment
import app.databinding.MainActivityBinding
import app.db.action.ActionHandlerFactory
import app.db.action.ActionHandlerImpl
import app.data.queries.DBCommonUtils
import app.data.queries.TicketSqlQueries
import app.rail.payment.RailPaymentView
import app.rail.payment.RailSelectionViewModel
import app.ui.account.GenericFragment
import app.alerts.SubscribeCompleteFragment
import app.buy.OrderSummaryFragment
import app.buy.PaymentTypeFragment
import app.buy.PurchaseCompleteFragment
import app.departure.adapter.DvStationContent
import app.departure.adapter.DvStopsMainFragment
import app.favorites.FavoriteStationContent
import app.favorites.FavoritesFragment
import app.favorites.ManageFavoritesFragment
import app.ticket.flash.SelviVanBuilder
import app.ticket.flash.SelviVanFragment
import app.ticket.flash.RailWeeklySelviVanFragment
import app.ticket.flash.BusOneWaySelviVanFragment
import app.ticket.flash.LightRailOneWaySelviVanFragment
import app.ticket.flash.RailMonthlySelviVanFragment
import app.ticket.flash.OneWaySelviVanFragment
import app.ticket.flash.TicketDataSource
import app.home2.HomeFragment
import app.lightrail.station.LightRailStationContent
import app.mybus.prediction.MyBusMainFragment
import app.notifications.NotificationDetailsFragment
import app.notifications.NotificationsFragment
import app.profile.DeleteAccountDoneFragment
import app.tickets.list.MyTicketsMainFragment
import app.tickets.list.MyTicketsViewModel
import app.tickets.list.TicketRepository
import app.tickets.list.WaitingFragment
import app.background.BackGroundServiceManager
import app.background.ReversalSyncManager
import app.request.handler.ApiRequestType
import app.request.handler.DepartureVisionStopsHandler
import app.request.handler.NotificationStore
import app.startup.AppConfig
import app.common.utils.AdapterRegistry
import app.common.utils.AppHelper
import app.common.utils.AppPrefs
import app.common.utils.UiActionCallback
import app.viewmodel.DepartureVisionViewModel
import app.common.client.ApiClient

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit

import net.sqlcipher.database.SQLiteConstraintException

import org.json.JSONArray
import org.json.JSONObject

/**
 * The overridden showDialog, setProgressVisible, navigate and onUiAction come from the listed
 * interfaces, so other components reach the loader, dialogs and navigation of this screen through
 * them; onClick serves every toolbar icon that registers this activity as its listener.
 */
class HomeActivity : AppCompatActivity(), RailPaymentView, View.OnClickListener, SplashFragment.Navigator, UiActionCallback {

    /**
     * Activity-scoped view model that drives setup (startSetup), the dialog requests handled in
     * observeViewModels and the bottom navigation listener set in onCreate.
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Both are fetched from this activity's ViewModelProvider in onCreate, so fragments that ask
     * the activity's provider get these same instances.
     */
    lateinit var selectionViewModel: RailSelectionViewModel
    /**
     * Only assigned inside onUiAction, right before it is filled with departure vision stops;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var departureVisionViewModel: DepartureVisionViewModel
    lateinit var dataViewModel: MyTicketsViewModel
    lateinit var binding: MainActivityBinding

    var logTag = "HomeActivity"
    /**
     * Points at the process-wide BackGroundServiceManager.instance; its workManager runs the
     * manual ticket sync started from onClick.
     */
    lateinit var backgroundServiceManager: BackGroundServiceManager

    /**
     * Set to true when initializeSession finishes the device-auth path or when the phone-state
     * permission is granted; the sessionReady and launchCompleted observers reset it. While it is
     * true, onResume does not run initializeSession again.
     */
    var deviceInfoReady = false
    /**
     * Holds the exit dialog raised when automatic time is off, so the next onResume can dismiss it
     * before checking the settings again.
     */
    var autoDateDialog: AlertDialog? = null
    /**
     * The last dialog created by the dialogData observer, showExitDialog or showInfoDialog;
     * onPause dismisses it if it is still showing.
     */
    var alertDialog: AlertDialog? = null
    /**
     * True from onStart until onPause or the end of initializeSession; showSelviVan only runs its
     * ticket lookup while this is true.
     */
    var isInForeground = false

    lateinit var analytics: FirebaseAnalytics
    /**
     * Loader overlay; while it is VISIBLE, onBackPressed ignores the key and onResume skips
     * session setup. setProgressVisible dereferences it with !!, so it must be set in onCreate
     * before any loader call.
     */
    var progressBarLayout: RelativeLayout? = null

    /**
     * Toolbar views bound in onCreate; showHomeToolbar and setToolbarTitle switch between the home
     * and generic toolbars and set the opacity of the icons from AppConfig.isSignedIn.
     */
    lateinit var toolbar: Toolbar
    lateinit var homeToolbar: View
    lateinit var genericToolbar: View
    lateinit var homeIcon: AppCompatImageView
    lateinit var homeGenericIcon: AppCompatImageView
    lateinit var notificationIcon: AppCompatImageView
    lateinit var notificationGenericIcon: AppCompatImageView
    lateinit var backIcon: AppCompatImageView
    lateinit var syncTicketsIcon: AppCompatImageView
    lateinit var notificationsCount: AppCompatTextView
    lateinit var notificationsCountGeneric: AppCompatTextView

    /**
     * Saved from the intent by loadDepartureVisionData and read back by onUiAction when the stops
     * response arrives; trainInfo must hold JSON object text or onUiAction falls into its error
     * dialog.
     */
    var lineAbbreviation: String? = null
    var trainInfo: String? = null

    /**
     * Exactly one of these is shown: splashLayout while the splash fragment runs, homeLayout once
     * the main screen is up.
     */
    lateinit var splashLayout : View
    lateinit var homeLayout : View

    /**
     * Hides the loader first, which also re-enables the bottom navigation, then shows a dialog
     * that cannot be cancelled and closes only with its OK button.
     */
    override fun showDialog(title: String, message: String) {
        setProgressVisible(false)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dialog_ok) { dialog, _ -> dialog.dismiss() }
        builder.setCancelable(false)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.create().show()
    }

    /**
     * Reads trainNum, lineAbbrv and trainInfo from the extras, with empty text as the default, and
     * asks DepartureVisionStopsHandler for that train's stops. A null extras bundle makes the !!
     * throw, which the catch only logs, so nothing is requested and the loader stays hidden.
     */
    fun loadDepartureVisionData(intent: Intent) {
        try {
            val extras = intent.extras
            val trainNumber = extras!!.getString("trainNum", "")
            lineAbbreviation = extras.getString("lineAbbrv", "")
            trainInfo = extras.getString("trainInfo", "")
            // The request carries one parameter, trainID, set to the train number from the intent.
            val params = HashMap<String, String>().apply {
                put("trainID", trainNumber)
            }
            val stopsHandler = DepartureVisionStopsHandler()
            // The handler is given this activity as sender; onUiAction is where this activity
            // handles departure vision responses, using the line abbreviation and train info
            // stored just above.
            stopsHandler.sender = this
            stopsHandler.execute(params)
            // The loader is shown after the request is started; onUiAction hides it first thing,
            // whatever the status.
            setProgressVisible(true)
        } catch (ex: Exception) {
            XeroxLogger.LogErr(logTag, "onZalleLixListListener -  Exception: " + ex.message)
        }
    }

    /**
     * Processes a notification intent once, using the boolean extra "notified" as the handled
     * marker. An FCM message (google.message_id present) is first given to NotificationStore and
     * turned into a model; otherwise a parcelled notificationsModel is used as it is. A model that
     * has not expired opens NotificationDetailsFragment, an expired one only shows a toast. A
     * destReminder extra then loads departure vision data, whether or not a notification was
     * handled. Exceptions are only logged.
     */
    fun handleNotificationIntent(intent: Intent) {
        XeroxLogger.LogDbg(logTag, " handleFCMNotifications")
        val extras: Bundle? = intent.extras
        try {
            if (extras != null) {
                // getBoolean returns false when the key is missing, so any intent that has never
                // been marked counts as unhandled.
                val notified = extras.getBoolean("notified")
                if (!notified) {
                    if (intent.extras!!.get("google.message_id") != null) {
                        val fragment: Fragment
                        val notificationStore = NotificationStore()
                        notificationStore.handleNotificationReceived(extras)
                        val notificationsModel = notificationStore.buildNotification(extras)
                        // Example: a message whose expiry has already passed gives a toast and
                        // opens nothing, yet it is still marked as notified below, so it is not
                        // reported again.
                        if (!AppHelper.isExpired(notificationsModel.expiry)) {
                            fragment = NotificationDetailsFragment()
                            val bundle = Bundle()
                            bundle.putParcelable("notificationsModel", notificationsModel)
                            fragment.setArguments(bundle)
                            replaceFragment(fragment)
                        } else {
                            Toast.makeText(this, getString(R.string.notification_expired), Toast.LENGTH_LONG).show()
                        }
                        // Setting progressShowing makes showSelviVan skip, so a ticket does not
                        // replace the notification detail. onResume clears it again when it runs
                        // to its end.
                        progressShowing = true
                        // Marks the activity's current intent (this.intent) rather than the
                        // parameter; onNewIntent calls setIntent first, so in that path both are
                        // the same object.
                        this.intent.putExtra("notified", true)
                        updateNotificationCount()
                    } else if (extras.containsKey("notificationsModel")) {
                        val fragment: Fragment
                        val notificationsModel: NotificationsModel =
                            extras.getParcelable<NotificationsModel>("notificationsModel") as NotificationsModel
                        if (!AppHelper.isExpired(notificationsModel.expiry)) {
                            fragment = NotificationDetailsFragment()
                            val bundle = Bundle()
                            bundle.putParcelable("notificationsModel", notificationsModel)
                            fragment.setArguments(bundle)
                            replaceFragment(fragment)
                        } else {
                            Toast.makeText(this, getString(R.string.notification_expired), Toast.LENGTH_LONG).show()
                        }
                        this.intent.putExtra("notified", true)
                        progressShowing = true
                        updateNotificationCount()
                    }
                }
                // The flag is cleared on the intent before loading, so a second call with the same
                // intent does not request the stops again.
                if (extras.getBoolean("destReminder")) {
                    intent.putExtra("destReminder", false)
                    loadDepartureVisionData(intent)
                }
            }
        } catch (exception: Exception) {
            XeroxLogger.LogDbg(logTag, exception.message)
        }
    }

    /**
     * Runs from onResume once the EULA has been accepted and no setup is in progress. When
     * AppHelper.canProceedWithDeviceAuth allows it, it migrates favourites once, checks Play
     * Services, requests an FCM token if none is stored and starts view model setup. Otherwise it
     * restores a saved session when the saved_session_mode_6 preference is set, schedules
     * notification or reminder handling, refreshes badges and may show an active ticket.
     */
    fun initializeSession() {
        if (AppHelper.canProceedWithDeviceAuth(this)) {
            try {
                // A preference value of "1" means the favourites migration is pending; the value
                // becomes "2" only at the end of the block, so an exception part way through
                // leaves it at "1" and the whole migration runs again the next time.
                if (AppPrefs.getStringPref(AppHelper.activity, "fav_db_upgraded").equals("1", ignoreCase = true)) {
                    // Mark every favourite station as not yet uploaded and move the favourites into the new store
                    val dbSession = AppHelper.getDbSession(this) as ActionHandlerImpl
                    val jsonArray = JSONArray()
                    val query = TicketSqlQueries.selectAllFavStations
                    dbSession.executeMultiSelectQuery(query, "success", 0, jsonArray)
                    for (index in 0 until jsonArray.length()) {
                        val stationJson = jsonArray.getJSONObject(index)
                        val stationID = stationJson.getString("id")
                        // String concatenation, not addition: a clock value of 5000 with index 12
                        // gives "500012", so rows updated in the same loop get different
                        // upload-time strings.
                        val virtualUploadTime = "" + System.currentTimeMillis() + index
                        // Fills the update query's placeholders, in this order, with upload status
                        // 1, the upload-time string and the station id.
                        val updateQuery = String.format(TicketSqlQueries.updateFavStationUploadStatus, 1, virtualUploadTime, stationID)
                        dbSession.execSQLStatement(updateQuery)
                    }
                    // The departure vision list may be null and is skipped in that case; the light
                    // rail list below is used without a null check.
                    val dvFavStations = DvStationContent().dvOnlyFavStations
                    if (dvFavStations != null) {
                        for (index in dvFavStations.indices) {
                            val favStation = dvFavStations[index]
                            val stationJson = Gson().toJson(favStation)
                            // Each favourite is serialised to JSON with Gson and stored under its
                            // module name, which is passed as both of the first two arguments.
                            FavoriteStationContent().insertStationItem("RailDVModule", "RailDVModule", stationJson)
                        }
                    }
                    val lightRailFavStations = LightRailStationContent().favoriteOrgStations
                    for (index in lightRailFavStations.indices) {
                        val favStation = lightRailFavStations[index]
                        val stationJson2 = Gson().toJson(favStation)
                        FavoriteStationContent().insertStationItem("LightRailRoutes", "LightRailRoutes", stationJson2)
                    }
                    AppPrefs.putString(AppHelper.activity, "fav_db_upgraded", "2")
                }
            } catch (ex2: Exception) {
                XeroxLogger.LogErr(AppHelper.logTag, "getAllFavStations - Exception  : " + ex2.message)
            }
            // The loader stays up until the sessionReady observer reports false or launchCompleted
            // fires.
            setProgressVisible(true)
            // Check Play Services and request an FCM token when none is stored yet
            FirebaseApp.initializeApp(viewModel.context)
            val apiAvailability = GoogleApiAvailability.getInstance()
            // Any result other than 0 (ConnectionResult.SUCCESS) skips the FCM token steps below.
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(viewModel.context)
            val playServicesAvailable: Boolean
            if (resultCode != 0) {
                // Only an error the user cannot resolve raises sysCode 8, which the dialogData
                // observer handles by finishing the activity; a resolvable error just skips the
                // token step.
                if (!apiAvailability.isUserResolvableError(resultCode)) {
                    XeroxLogger.LogDbg("RiderApp", "This device is not supported.")
                    val model = DialogDataModel()
                    model.setSysCode(8)
                    viewModel.dialogData.value = model
                }
                playServicesAvailable = false
            } else {
                playServicesAvailable = true
            }
            if (playServicesAvailable) {
                var registrationId = AppPrefs.getRegIdFcm(viewModel.context)
                if (registrationId.isEmpty()) {
                    XeroxLogger.LogDbg("RiderApp", "Registration not found.")
                    registrationId = ""
                }
                viewModel.registrationToken = registrationId
                // A token is requested only when none is stored. FcmTokenListener receives
                // the result together with the view model.
                if (registrationId.isEmpty()) {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(viewModel))
                }
            }
            // Setup starts right away and does not wait for the asynchronous token request above.
            viewModel.startSetup()
            // Blocks onResume from running this method again until an observer clears the flag.
            deviceInfoReady = true
        } else {
            // handleIntent becomes true only when the intent carries destReminder = true; in every
            // other case destReminder is written as false on the intent, and a failure while
            // reading extras counts as false.
            var handleIntent: Boolean
            val extras = intent.extras
            try {
                if (extras != null && extras.getBoolean("destReminder")) {
                    handleIntent = true
                } else {
                    intent.putExtra("destReminder", false)
                    handleIntent = false
                }
            } catch (exception: Exception) {
                XeroxLogger.LogDbg(logTag, exception.message)
                handleIntent = false
            }
            // Without this preference, only a pending destination reminder is handled and setup
            // starts; no session data is loaded.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("saved_session_mode_6", false)) {
                try {
                    XeroxLogger.LogDbg(logTag, " loadSessionInfo")
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("saved_session_mode_6", false)) {
                        val dbCommonUtils = DBCommonUtils.getInstance(this)
                        // Session times are refreshed before the expiry check so the check uses
                        // current values.
                        dbCommonUtils.refreshSessionTimes()
                        if (!dbCommonUtils.isSessionTokenExpired()) {
                            // The key is loaded only once per process. Setting isSignedIn stops
                            // this block from running again until onBackPressed clears lastSyncKey
                            // and isSignedIn after an account deletion.
                            if (AppConfig.lastSyncKey.length < 1 && !AppConfig.isSignedIn) {
                                if (dbCommonUtils.updateDataBaseKey()) {
                                    AppConfig.lastSyncKey = AppPrefs.getTokenId(this)
                                    AppConfig.userName = AppPrefs.getUserId(this)
                                    AppPrefs.setUserLoggedIn(this, true)
                                    AppConfig.isSignedIn = true
                                }
                            }
                            // When security data has to be downloaded, an active tickets request
                            // is queued in the background.
                            if (dbCommonUtils.isSecurityDataDownloadRequired()) {
                                BackGroundServiceManager.getInstance().enqueueActiveTicketsRequest(false)
                            }
                        }
                        // These start whenever the saved session preference is set, even if the
                        // token check above found the session expired.
                        BackGroundServiceManager.getInstance().startBackgroundProcess(false)
                        ReversalSyncManager.getInstance().initiateReversalProcess(false)
                    }
                } catch (ex: Exception) {
                    XeroxLogger.LogErr(logTag, "loadSessionInfo - Exception: " + ex.message)
                }
                // notified ends up true only for an unhandled FCM message whose expireDate has not
                // passed; any other unhandled intent is marked as notified here so later calls
                // treat it as done.
                val bundle = intent.extras
                var notified = false
                if (bundle != null) {
                    try {
                        val isNotify = bundle.getBoolean("notified")
                        if (!isNotify) {
                            if (intent.extras!!.get("google.message_id") != null && !AppHelper.isExpired(bundle.getString("expireDate"))) {
                                notified = true
                            } else {
                                intent.putExtra("notified", true)
                            }
                        }
                    } catch (exception: Exception) {
                        XeroxLogger.LogDbg(logTag, exception.message)
                        notified = false
                    }
                }
                // Handle Push Notification
                if (notified || handleIntent) {
                    // Handling is posted 500 ms later so it runs after this setup pass has
                    // started.
                    deferNotificationHandling()
                }
                val timerCont = DBCommonUtils.getInstance(this)
                viewModel.startSetup()
                // Badges and the active ticket are refreshed only while the session token is still
                // valid.
                if (!timerCont.isSessionTokenExpired()) {
                    updateNotificationCount()
                    removeBadge(binding.bottomNavigation, R.id.navigation_mytickets)
                    updateTicketBadge()
                    if (!notified && !handleIntent) {
                        // From Android 13 (TIRAMISU) on, the active ticket is shown only when the
                        // IS_NOTIF_PERMISSION_ALLOWED preference is true; on older versions it is
                        // shown without that check. It is skipped when a notification or reminder
                        // is about to be handled, so the two do not compete for the frame.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean("IS_NOTIF_PERMISSION_ALLOWED", false)) {
                            showSelviVan()
                        }
                    }
                }
            } else {
                if (handleIntent) {
                    deferNotificationHandling()
                }
                viewModel.startSetup()
            }
        }
        // This runs after any showSelviVan call above, which has already checked the flag
        // synchronously, so clearing it here does not block that call.
        isInForeground = false
    }

    /**
     * Clears the back stack and then shows the fragment. The four tab root types replace the frame
     * with no tag and no back stack entry; any other fragment is tagged with its class name and
     * pushed, so after this call the stack holds at most that one entry. Example: on the home tab,
     * opening NotificationsFragment and then NotificationDetailsFragment leaves only the details
     * entry, so Back from the details returns to home, not to the list.
     */
    fun replaceFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val backEntry = fm.backStackEntryCount
        for (i in 0 until backEntry) {
            // popBackStack only queues the pop; the transaction committed below is queued after
            // it, so the pops run first.
            fm.popBackStack()
        }

        val transaction = fm.beginTransaction()
        if (fragment is MyTicketsMainFragment || fragment is TelvaRenFragment || fragment is OptionsFragment) {
            transaction.replace(binding.frameLayout.id, fragment, null)
        } else if (fragment is HomeFragment) {
            transaction.replace(binding.frameLayout.id, fragment, null)
        } else {
            transaction.replace(binding.frameLayout.id, fragment, fragment.javaClass.name)
            transaction.addToBackStack(fragment.javaClass.name)
        }
        transaction.commit()
    }

    /**
     * Runs only when stored reminders exist. It sends a "restartservice" broadcast to
     * RestartBackgroundService and sets a wake-up alarm three hours from now that broadcasts to
     * StopLocationService.
     */
    fun scheduleStopLocationAlarm() {
        val njtApplication = getApplication() as NJTApplication
        val stopList = njtApplication.component.getReminders()
        if (stopList.size > 0) {
            val intent = Intent()
            intent.action = "restartservice"
            intent.setClass(applicationContext, RestartBackgroundService::class.java)
            applicationContext.sendBroadcast(intent)
            val context: Context = applicationContext
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis())
            calendar.add(Calendar.HOUR, 3)
            val restartServiceIntent = Intent(context.getApplicationContext(), StopLocationService::class.java)
            val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent: PendingIntent
            // The same request code 0 and the same intent give back the same PendingIntent, and
            // AlarmManager.set replaces an alarm registered with a matching PendingIntent, so each
            // call moves the stop to three hours after the latest call.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(context, 0, restartServiceIntent, PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(context, 0, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            }
            // The PendingIntent is kept in the static ApiClient.timePendingIntent, and the alarm
            // is set with that stored value.
            ApiClient.timePendingIntent = pendingIntent
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), ApiClient.timePendingIntent)
        }
    }

    /**
     * Only result code 991 is passed on, and only when the fragment in the frame is
     * PaymentTypeFragment; other results stop at the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        XeroxLogger.LogDbg(logTag, "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 991) {
            val fragment = supportFragmentManager.findFragmentById(binding.frameLayout.id)
            if (fragment is PaymentTypeFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored entirely while the loader is showing.
        if (progressBarLayout != null && progressBarLayout!!.getVisibility() == View.VISIBLE) {
            return
        }
        // Because && binds tighter than ||, the ManageFavoritesFragment exclusion applies only to
        // the FavoritesFragment test. A tab root, or a favourites screen that is not
        // ManageFavoritesFragment, closes every activity of the task and ends the process.
        if (supportFragmentManager.findFragmentById(binding.frameLayout.id) is HomeFragment || supportFragmentManager.findFragmentById(binding.frameLayout.id) is MyTicketsMainFragment || supportFragmentManager.findFragmentById(binding.frameLayout.id) is OptionsFragment || supportFragmentManager.findFragmentById(binding.frameLayout.id) is TelvaRenFragment || supportFragmentManager.findFragmentById(binding.frameLayout.id) is FavoritesFragment && supportFragmentManager.findFragmentById(binding.frameLayout.id) !is ManageFavoritesFragment) {
            finishAffinity()
            System.exit(0)
            XeroxLogger.LogDbg(logTag, "onBackPressed invoked")
        } else if (supportFragmentManager.findFragmentById(binding.frameLayout.id) is WaitingFragment) {
            finishAffinity()
            System.exit(0)
        } else if (supportFragmentManager.findFragmentById(binding.frameLayout.id) is DeleteAccountDoneFragment) {
            // After an account deletion, Back clears the in-memory sign-in state, stops the
            // background timer, returns to the home tab, turns off saved session mode and restarts
            // setup, so the next initializeSession treats the app as signed out.
            AppConfig.lastSyncKey = ""
            AppConfig.isSignedIn = false
            BackGroundServiceManager.getInstance().cancelTimer()
            setToolbarTitle("", false)
            navigateTo(R.id.navigation_home)
            AppPrefs.setSavedSessionMode(this, false)
            viewModel.startSetup()
            updateTicketBadge()
        } else if (isTicketDetailShown) {
            // Re-checks the tab that was last selected through selectBottomNavItem before the
            // ticket detail is popped, since showActiveTicket had checked My Tickets.
            val item = binding.bottomNavigation.menu.findItem(selectedNavItem)
            item?.isChecked = true
            super.onBackPressed()
        } else if (supportFragmentManager.findFragmentById(binding.frameLayout.id) is SubscribeCompleteFragment) {
            // From the subscribe confirmation, Back switches to the alerts tab instead of popping.
            navigateTo(R.id.navigation_alerts)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles the toolbar icons: back, the notification icons and counts, the two home icons and
     * ticket sync. Views with other ids do nothing.
     */
    override fun onClick(view: View) {
        val fragment: BaseFragment
        if (view.id == R.id.img_back) {
            if (supportFragmentManager.findFragmentById(binding.frameLayout.id) is SubscribeCompleteFragment) {
                navigateTo(R.id.navigation_alerts)
            } else {
                // Calls AppCompatActivity's handler directly, so the loader check and the
                // exit-on-tab-root rules in this class's onBackPressed do not apply to the toolbar
                // back icon.
                super.onBackPressed()
            }
        } else if (view.id == R.id.img_notification_generic || view.id == R.id.img_notification || view.id == R.id.notifications_count || view.id == R.id.notifications_count_generic) {
            // Tapping while the notification list or a notification detail is shown does nothing,
            // so the same screen is not pushed twice.
            val shownFragment = supportFragmentManager.findFragmentById(binding.frameLayout.id)
            if (shownFragment is NotificationsFragment || shownFragment is NotificationDetailsFragment) {
                return
            }
            // With no active notifications the tap is ignored; updateBadgeCounts dims these icons
            // in that case.
            if (NotificationStore().getActiveNotificationCount() > 0) {
                fragment = NotificationsFragment()
                replaceFragment(fragment)
            }
        } else if (view.id == R.id.img_home_generic || view.id == R.id.img_home) {
            // When AppConfig.isSignedIn is true, the home icons are drawn fully
            // opaque and a tap opens the dashboard tab. When it is false, the icons are
            // dimmed and GenericFragment is shown instead.
            if (AppConfig.isSignedIn) {
                // The remembered tab is updated before the switch so a later Back from a ticket
                // detail re-checks the dashboard item; OptionsFragment is then placed in the frame
                // directly.
                selectedNavItem = R.id.navigation_dashboard
                navigateTo(R.id.navigation_dashboard)
                fragment = OptionsFragment()
                replaceFragment(fragment)
            } else {
                fragment = GenericFragment()
                replaceFragment(fragment)
            }
        } else if (view.id == R.id.img_sync_tickets) {
            // Manual sync, in order: pending reversals block it; a reversal within the last 10
            // minutes, or a stored sync time within 15 minutes, shows the time of the last update;
            // no network shows a message; otherwise a sync job is queued.
            if (AppConfig.isSignedIn) {
                // Pending ticket reversals block a manual sync
                var pendingTkt: Int
                try {
                    val dbHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap["db_adapter"], null)
                    val query = String.format(TicketSqlQueries.selectDataSynchJobsForAction, "reversal")
                    val jsonArray = JSONArray()
                    dbHandler.executeSingleQueryReturnsArray(query, "", 0, jsonArray)
                    // Any matching reversal row counts as pending; a failed query counts as none.
                    pendingTkt = if (jsonArray.length() > 0) 1 else 0
                } catch (ex: Exception) {
                    XeroxLogger.LogErr("DataSyncContent", "getPendingAction -  Exception: " + ex.message)
                    pendingTkt = 0
                }
                val timeMillis = PreferenceManager.getDefaultSharedPreferences(this).getLong("TKT_REVERSAL_SUCCESS_TIME", 0)
                // Example: a reversal saved 6 minutes ago gives minutes = 6, which is below 10, so
                // a dialog shows the saved time as hh:mm:ss am/pm. A stored value of 0 means no
                // reversal has been recorded and is excluded by the test below.
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - timeMillis)
                XeroxLogger.LogDbg(logTag, " lastSavedTime in minutes $timeMillis")
                if (pendingTkt != 0) {
                    showDialog(getString(R.string.nav_my_tickets), getString(R.string.offline_message))
                } else if (timeMillis != 0L && minutes < 10) {
                    val lastUpdateTime = CommonUtils.formatDate("hh:mm:ss aaa", java.util.Date(timeMillis))
                    val message: String = java.lang.String.format("%s %s", getString(R.string.sync_tic_message), lastUpdateTime)
                    showDialog(getString(R.string.nav_my_tickets), message)
                } else {
                    val nextSyncTimeStr = AppPrefs.getStringPref(this, "sync_ticket_time")
                    // Values shorter than two characters are treated as no stored sync time.
                    if (nextSyncTimeStr != null && !nextSyncTimeStr.isEmpty() && nextSyncTimeStr.length > 1) {
                        val nextSyncDate = AppHelper.parseTimestamp(nextSyncTimeStr)
                        val current = AppHelper.parseTimestamp(AppHelper.getCurrentTimestamp())
                        // Difference in milliseconds, now minus the stored time; !! requires that
                        // the current timestamp parses.
                        val newTime = current!!.getTime() - nextSyncDate.getTime()
                        XeroxLogger.LogDbg(logTag, "DiffTime - Next sync time: $newTime")
                        // 15 × 60 × 1000 = 900000 ms. A time stored 5 minutes ago gives 300000 and
                        // shows the dialog; 20 minutes ago gives 1200000 and goes on to sync. A
                        // stored time in the future gives a negative value and also shows the
                        // dialog.
                        if (newTime <= 15 * 60 * 1000L) {
                            val lastUpdateTime = CommonUtils.formatDate("hh:mm:ss aaa", nextSyncDate)
                            val message: String = java.lang.String.format("%s %s", getString(R.string.sync_tic_message), lastUpdateTime)
                            showDialog(getString(R.string.nav_my_tickets), message)
                            return
                        }
                    }
                    val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Sync is queued only when the active network reports it is connected.
                    if (connMgr.activeNetworkInfo != null && connMgr.activeNetworkInfo!!.isConnected) {
                        // ActiveTicketsObserver receives the state of the queued work through the
                        // LiveData observed below.
                        val activeTicketsObserver = ActiveTicketsObserver(this)
                        setProgressVisible(true)
                        val serviceManager = backgroundServiceManager
                        // Input for PurchaseHistoryHandler: ui_action sync_tickets_data and
                        // tickets "0".
                        val inputData = HashMap<String, Any>()
                        inputData["ui_action"] = "sync_tickets_data"
                        try {
                            inputData["tickets"] = "0"
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val workRequest = OneTimeWorkRequest.Builder(PurchaseHistoryHandler::class.java)
                                .setInputData(Data.Builder().putAll(inputData).build())
                                .build()
                        serviceManager.workManager.enqueue(workRequest)
                        // The observer is bound to this activity's lifecycle, so it is removed
                        // when the activity is destroyed.
                        serviceManager.workManager.getWorkInfoByIdLiveData(workRequest.id).observe(this, activeTicketsObserver)
                    } else {
                        showDialog(getString(R.string.nav_my_tickets), getString(R.string.no_network_msg))
                        return
                    }
                }
            } else {
                fragment = GenericFragment()
                replaceFragment(fragment)
            }
        }
    }

    /**
     * Sets up the screen once per activity instance: fixes the font scale, ensures the background
     * manager exists, saves the app version, applies the theme, binds views and listeners,
     * registers observers and picks the first screen. Any exception after the version step is
     * logged, and the rest of the setup is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XeroxLogger.LogDbg(logTag, " onCreate")
        val configuration: Configuration = resources.configuration
        configuration.fontScale = 1.0f //0.85 small size, 1 normal size, 1,15 big etc
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // With fontScale fixed at 1.0, scaledDensity equals density, so sp sizes match dp sizes;
        // for example, density 2.75 gives scaledDensity 2.75 whatever the system font setting.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // densityDpi is replaced by the horizontal physical dpi cut to an integer, for example
        // 403.4 becomes 403.
        configuration.densityDpi = resources.displayMetrics.xdpi.toInt()
        baseContext.resources.updateConfiguration(configuration, metrics)
        // The manager is a static singleton created once per process, together with its
        // WorkManager.
        if (BackGroundServiceManager.instance == null) {
            BackGroundServiceManager.instance = BackGroundServiceManager()
            BackGroundServiceManager.activity = this
            BackGroundServiceManager.instance.workManager = WorkManager.getInstance(BackGroundServiceManager.activity.application)
        }
        backgroundServiceManager = Objects.requireNonNull(BackGroundServiceManager.instance)
        // Refreshed on every create so the manager refers to the current activity after
        // recreation.
        BackGroundServiceManager.activity = this
        // Any timer still running from an earlier activity is stopped; onStop stops it as well.
        backgroundServiceManager.cancelTimer()
        ActionHandlerFactory.getInstance()
        analytics = FirebaseAnalytics.getInstance(this)
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = sharedPrefs.edit()
            editor.putString("current_app_version", version)
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The theme is chosen before setContentView so the layout inflates with it. An empty
            // EULA value means first run, which gets the default theme and stores theme index 2.
            val eulaAccepted = AppPrefs.getEulaAccepted(this)
            if (TextUtils.isEmpty(eulaAccepted)) {
                setTheme(R.style.ActivityThemeDefault)
                AppPrefs.setThemeSelectionIndex(this, 2)
            } else {
                AppHelper.applyTheme(this)
            }
            AppHelper.setActivity(this)
            // The view model must exist before binding.setViewModel below.
            viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
            homeLayout = findViewById(R.id.home_layout)!!
            splashLayout = findViewById(R.id.splash_layout)!!
            binding.setViewModel(viewModel)
            toolbar = findViewById(R.id.toolbar)!!
            genericToolbar = findViewById(R.id.toolbar_generic)!!
            homeToolbar = findViewById(R.id.toolbar_home)!!
            homeIcon = findViewById(R.id.img_home)!!
            homeIcon.setOnClickListener(this)
            notificationIcon = findViewById(R.id.img_notification)!!
            notificationIcon.setOnClickListener(this)
            val progressLayout = findViewById<View>(R.id.progressBar) as ProgressBar
            progressBarLayout = findViewById<View>(R.id.rl_progress_bar) as RelativeLayout
            homeGenericIcon = findViewById(R.id.img_home_generic)!!
            homeGenericIcon.setOnClickListener(this)
            notificationGenericIcon = findViewById(R.id.img_notification_generic)!!
            notificationGenericIcon.setOnClickListener(this)
            backIcon = findViewById(R.id.img_back)!!
            backIcon.setOnClickListener(this)
            notificationsCount = findViewById(R.id.notifications_count)!!
            notificationsCountGeneric = findViewById(R.id.notifications_count_generic)!!
            notificationsCount.setOnClickListener(this)
            notificationsCountGeneric.setOnClickListener(this)
            syncTicketsIcon = findViewById(R.id.img_sync_tickets)!!
            syncTicketsIcon.visibility = View.VISIBLE
            syncTicketsIcon.setOnClickListener(this)
            showHomeToolbar()
            // Bottom navigation selections, including those triggered by navigateTo, go to the
            // view model's listener.
            binding.bottomNavigation.setOnNavigationItemSelectedListener(viewModel.bottomNavListener)
            // Observers are registered before any navigateTo call below, so navigation changes
            // triggered from here reach them.
            observeViewModels()
            selectionViewModel = Objects.requireNonNull(ViewModelProvider(this).get(RailSelectionViewModel::class.java))
            dataViewModel = Objects.requireNonNull(ViewModelProvider(this).get(MyTicketsViewModel::class.java))
            dataViewModel.application = application
            val extras = intent.extras
            val adapterRegistry = AdapterRegistry()
            // Uses the same unhandled test as handleNotificationIntent: an unmarked FCM message or
            // parcelled notificationsModel skips the splash and opens the alerts tab.
            if (extras != null && !extras.getBoolean("notified")
                    && (extras.get("google.message_id") != null || extras.containsKey("notificationsModel"))) {
                homeLayout.visibility = View.VISIBLE
                splashLayout.visibility = View.GONE
                navigateTo(R.id.navigation_alerts)
            } else if (!intent.getBooleanExtra("isOrientationChanged", false)) {
                // Before the EULA is accepted, SplashFragment runs in the splash container with
                // this activity as its navigator, and the home layout is hidden.
                if (TextUtils.isEmpty(AppPrefs.getEulaAccepted(this))) {
                    splashLayout.visibility = View.VISIBLE
                    homeLayout.visibility = View.INVISIBLE
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.splash_layout, SplashFragment(this), "SplashFragment")
                    fragmentTransaction.commit()
                } else {
                    // When AppPrefs.isWhatsNewShown returns true, WhatsNewActivity is started on
                    // top of the home tab.
                    if (AppPrefs.isWhatsNewShown(this)) {
                        splashLayout.visibility = View.GONE
                        homeLayout.visibility = View.VISIBLE
                        navigateTo(R.id.navigation_home)
                        val intent = Intent(this, WhatsNewActivity::class.java)
                        startActivity(intent)
                    } else {
                        splashLayout.visibility = View.GONE
                        homeLayout.visibility = View.VISIBLE
                        navigateTo(R.id.navigation_home)
                    }
                }
            }
            // getDefaultAdapter returns null on devices without NFC, and reader mode is then
            // skipped.
            val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
            // While reader mode is on and this activity is in the foreground, NFC-A tags are
            // delivered to the supplied callback instead of the system's tag dispatch; the NDEF
            // check is skipped.
            nfcAdapter?.enableReaderMode(
                    this,
                    NfcAdapter.ReaderCallback { tag: Tag? ->
                    },
                    NfcAdapter.FLAG_READER_NFC_A or
                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                    null
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            XeroxLogger.LogErr(logTag, "onCreate - Exception : " + ex.message)
        }
    }

    /**
     * Handles intents delivered to the running activity: any notification or reminder extras
     * first, then ACTION_VIEW deep links.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        XeroxLogger.LogDbg(logTag, "onNewIntent invoked")
        // setIntent makes later reads of intent, including deferred handlers and showSelviVan, see
        // this new intent.
        setIntent(intent)
        handleNotificationIntent(intent)
        XeroxLogger.LogDbg("HomeActivity", "Inside handleIntent")
        if (intent.action != null) {
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    val data = intent.data
                    // A link path containing "rewards" opens OptionsFragment; any other link opens
                    // MyBusMainFragment. Both transactions bypass replaceFragment, so the back
                    // stack is neither cleared nor extended.
                    if (data!!.path != null && data.path!!.contains("rewards")) {
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        val fragment = OptionsFragment()
                        transaction.replace(binding.frameLayout.id, fragment, null)
                        transaction.commit()
                    } else {
                        XeroxLogger.LogDbg("HomeActivity", "Inside Query Param code: $data")
                        // getQueryParameter returns null when internalReference is absent, and
                        // that null is passed on as routeNumber.
                        val code = data.getQueryParameter("internalReference")
                        val fragment = MyBusMainFragment()
                        val bundle = Bundle()
                        bundle.putString("routeNumber", code)
                        fragment.setArguments(bundle)
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(binding.frameLayout.id, fragment, null)
                        transaction.commit()
                    }
                }
            }
        }
    }

    /**
     * Checks run in this order, and each can end the method early: root detection, expiry of
     * location reminders, the one-shot AppConfig.isOnline skip, automatic date and time, loader
     * visibility, and setup state. Only when all of them pass do initializeSession and the
     * stop-location alarm run.
     */
    override fun onResume() {
        super.onResume()
        try {
            XeroxLogger.LogDbg(logTag, " onResume")
            // Two root checks run in turn; either one shows a dialog whose OK button closes the
            // app.
            if (CommonUtils.isRooted()) {
                XeroxLogger.LogDbg(logTag, " onResume - Device is Rooted - Firebase Anti-root detection")
                showExitDialog(getString(R.string.rooted_device_alert_title), getString(R.string.rooted_device_alert_msg))
                return
            } else if (RootBeer(this).isRooted()) {
                XeroxLogger.LogDbg(logTag, " onResume - Device is Rooted - RootBeer Anti-root detection")
                showExitDialog(getString(R.string.rooted_device_alert_title), getString(R.string.rooted_device_alert_msg))
                return
            } else {
                XeroxLogger.LogDbg(logTag, " onResume - Device is not Rooted")
            }
            // Refreshed here because the activity may have been replaced since AppHelper last saw
            // it.
            AppHelper.setActivity(this)

            val timeMillis = PreferenceManager.getDefaultSharedPreferences(this).getLong("last_geo_fence_register_time", 0)
            val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - timeMillis)
            XeroxLogger.LogDbg(logTag, " lastSavedTime in minutes $timeMillis")
            // Example: reminders registered 151 minutes ago are over the 150-minute limit, so
            // every reminder is removed, the time is reset to 0 and LocationService is stopped. A
            // stored 0 means nothing is registered.
            if (timeMillis != 0L && minutes > 150) {
                val njtApplication = getApplication() as NJTApplication
                njtApplication.component.removeAllReminders()
                val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
                editor.putLong("last_geo_fence_register_time", 0)
                editor.commit()
                val intent = Intent(this, LocationService::class.java)
                stopService(intent)
                XeroxLogger.LogDbg("Location Service TRACE", "isDestReached -- \$location")
            }
            // One-shot flag: when set, it is cleared and the rest of this resume is skipped.
            if (AppConfig.isOnline) {
                AppConfig.isOnline = false
                return
            }
            if (autoDateDialog != null && autoDateDialog!!.isShowing()) {
                autoDateDialog!!.dismiss()
            }
            // Hides both notification counts and dims the icons until updateNotificationCount runs
            // again.
            updateBadgeCounts(0, 0)
            // Settings that cannot be read default to 0, which counts as off.
            val timeMode = Settings.Global.getInt(this.contentResolver, Settings.Global.AUTO_TIME, 0)
            val timezoneMode = Settings.Global.getInt(this.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)
            // Both automatic time and automatic time zone must be 1; otherwise a dialog asks the
            // user to leave, and session setup does not run.
            if (timeMode != 1 || timezoneMode != 1) {
                autoDateDialog = showExitDialog(getString(R.string.alert_auto_date_option_off_title), getString(R.string.alert_auto_date_option_off_msg))
                return
            }
            val eula = AppPrefs.getEulaAccepted(this)
            if (progressBarLayout != null && progressBarLayout!!.getVisibility() == View.VISIBLE) {
                return
            }
            // Setup is skipped while it is already under way (deviceInfoReady), before the EULA is
            // accepted, or when sessionCheckSkipped is set.
            if (deviceInfoReady || TextUtils.isEmpty(eula) || sessionCheckSkipped) {
                return
            }
            initializeSession()
            scheduleStopLocationAlarm()
        } catch (ex: Exception) {
            XeroxLogger.LogErr(logTag, "onResume - Exception: " + ex.message)
        }
        // Reached only when the try block ends without an early return, or after an exception;
        // each return above skips it.
        progressShowing = false
    }

    /**
     * Stops the background timer and the reversal sync timer when the activity leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        BackGroundServiceManager.getInstance().cancelTimer()
        val reversalSyncManager = ReversalSyncManager.getInstance()
        val reversalTimer = reversalSyncManager.syncTimer
        // The reversal Timer is cancelled, purged and set to null so a new one can be created
        // later.
        if (reversalTimer != null) {
            reversalTimer.cancel()
            reversalSyncManager.syncTimer.purge()
            reversalSyncManager.syncTimer = null
        }
    }

    /**
     * Connects the view model LiveData to this screen; every observer is bound to this activity's
     * lifecycle.
     */
    fun observeViewModels() {
        // Only a true value acts: it switches to the home tab.
        viewModel.isLoading.observe(this, Observer<Any> { isLoading ->
            if (isLoading as Boolean) {
                navigateTo(R.id.navigation_home)
            }
        })
        // sysCode 0 builds a dialog from the model's texts; any other code runs the action mapped
        // to it below.
        viewModel.dialogData.observe(this, Observer<Any> { model ->
            val dialogData = model as DialogDataModel
            if (dialogData.sysCode == 0) {
                alertDialog = AlertDialog.Builder(this).create()
                alertDialog!!.setTitle(getString(R.string.dialog_title_njt))
                alertDialog!!.setCanceledOnTouchOutside(false)
                alertDialog!!.setCancelable(false)
                alertDialog!!.setIcon(R.mipmap.ic_launcher)
                alertDialog!!.setMessage(dialogData.getmMessage())
                val positiveText: String
                val positiveListener: DialogInterface.OnClickListener
                // With a yes text, the positive button uses it and PositiveDialogClickListener;
                // without one, the button shows OK and uses NoOpDialogClickListener.
                if (dialogData.yesMessage != null) {
                    positiveText = dialogData.yesMessage
                    positiveListener = PositiveDialogClickListener(this, dialogData)
                } else {
                    positiveText = getString(R.string.dialog_ok)
                    positiveListener = NoOpDialogClickListener(this)
                }
                alertDialog!!.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener)
                // The neutral button appears only when the model has a no text.
                if (dialogData.noMessage != null) {
                    alertDialog!!.setButton(DialogInterface.BUTTON_NEUTRAL, dialogData.noMessage, ErrorDialogClickListener(this, dialogData))
                }
                alertDialog!!.show()
            } else {
                // Codes other than 6, 8 and 9 do nothing.
                when (dialogData.sysCode) {
                    // Request code 1 is the one onRequestPermissionsResult checks.
                    6 -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
                    // Raised by initializeSession when Play Services errors cannot be resolved.
                    8 -> finish()
                    // Opens this app's page in system settings through a package: URI.
                    9 -> {
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        settingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        settingsIntent.data = Uri.parse("package:" + packageName)
                        AppHelper.launchActivity(this, settingsIntent)
                    }
                }
            }
        })
        // HomeViewModel.currentFragment is static, and each value it emits is placed through
        // replaceFragment.
        HomeViewModel.currentFragment.observe(this, Observer<Any> { fragment ->
            replaceFragment(fragment as Fragment)
        })
        viewModel.networkState.observe(this, Observer<Any> { showButtons ->
        })
        // A false value means setup failed, so the setup flag and the loader are reset for the
        // next onResume.
        viewModel.sessionReady.observe(this, Observer<Any> { isOK ->
            if (!(isOK as Boolean)) {
                deviceInfoReady = false
                setProgressVisible(false)
            }
        })
        // Any value, whatever it holds, ends the launch: the loader is hidden and onResume may run
        // setup again.
        viewModel.launchCompleted.observe(this, Observer<Any> { isCompleted ->
            setProgressVisible(false)
            deviceInfoReady = false
        })
    }

    /**
     * The OK button finishes every activity in the task and ends the process, and the dialog
     * cannot be cancelled. It is stored in alertDialog so onPause dismisses it, and it is returned
     * so onResume can keep it as autoDateDialog.
     */
    fun showExitDialog(title: String, message: String): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dialog_ok) { dialog, which ->
            finishAffinity()
            System.exit(0)
        }
        builder.setCancelable(false)
        builder.setIcon(R.mipmap.ic_launcher)
        val alert = builder.create()
        alertDialog = alert
        alert.show()
        return alert
    }

    /**
     * Same build as showExitDialog, but OK only dismisses the dialog.
     */
    fun showInfoDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.dialog_ok) { dialog, which -> dialog.dismiss() }
        builder.setCancelable(false)
        builder.setIcon(R.mipmap.ic_launcher)
        val alert = builder.create()
        alertDialog = alert
        alert.show()
    }

    /**
     * Shows the number of active tickets as a badge on the My Tickets tab, but only when security
     * data rows exist. In every other case it removes the badge. It then broadcasts a widget
     * refresh.
     */
    fun updateTicketBadge() {
        var securityDataCount: Int
        try {
            val jsonObject = JSONObject()
            ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap["db_session"], null)
                    .executeSingleQueryReturnsJsonObject(TicketSqlQueries().countSecurityDataSql, "success", 0, jsonObject)
            // A missing count key or an empty result gives 0, as does a failed query.
            securityDataCount = if (jsonObject.length() > 0 && jsonObject.has("security_data_count")) {
                jsonObject.getInt("security_data_count")
            } else {
                0
            }
        } catch (ex: Exception) {
            XeroxLogger.LogErr("SelviVanContent", "getSecurityDataCount - Exception  : " + ex.message)
            securityDataCount = 0
        }
        // With no security data, any badge is removed and the active tickets are not counted.
        if (securityDataCount > 0) {
            var badgeCount = 0
            try {
                val dbHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap["db_adapter"], null)
                val jsonArray = JSONArray()
                dbHandler.executeSingleQueryReturnsArray(TicketSqlQueries().selectActiveTicketsSql, "Success", 0, jsonArray)
                if (jsonArray.length() > 0) {
                    badgeCount = jsonArray.length()
                }
            } catch (ex: SQLiteConstraintException) {
                XeroxLogger.LogErr("SelviVanContent", "getActiveTicketsCount - SQLiteConstraintException : " + ex.message)
            } catch (ex: Exception) {
                XeroxLogger.LogErr("SelviVanContent", "getActiveTicketsCount - Exception " + ex.message)
            }
            // Example: three active ticket rows give a badge with the text "3"; zero rows remove
            // the badge.
            if (badgeCount > 0) {
                val toolBar = this.baseContext
                val view = binding.bottomNavigation
                // Any earlier badge is removed before a new one is added, so the item holds one
                // badge at most; removeBadge relies on the badge being the third child.
                removeBadge(view, R.id.navigation_mytickets)
                val itemPos = view.findViewById<View>(R.id.navigation_mytickets) as FrameLayout
                // Inflated with the item as parent so its layout attributes resolve, but not
                // attached; addView below attaches it with the params built here.
                val itemView = LayoutInflater.from(toolBar)
                        .inflate(R.layout.notification_badge, view, false)
                val badge = itemView.findViewById<View>(R.id.badge_count) as TextView
                badge.text = Integer.toString(badgeCount)
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                val orientation = this.resources.configuration.orientation
                val deviceWidth = metrics.widthPixels

                // Badge offset depends on orientation and screen width
                if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                    // Margins are in pixels. Portrait: up to 640 gives 30, up to 780 gives 40, up
                    // to 1080 gives 50, wider gives 60. Landscape: up to 800 gives 30, up to 1280
                    // gives 40, up to 2094 gives 50, wider gives 60. Example: a portrait width of
                    // 1080 gets 50.
                    if (deviceWidth > 640) {
                        if (deviceWidth <= 780) {
                            params.setMarginStart(40)
                        } else if (deviceWidth <= 1080) {
                            params.setMarginStart(50)
                        } else {
                            params.setMarginStart(60)
                        }
                    } else {
                        params.setMarginStart(30)
                    }
                } else {
                    if (deviceWidth > 800) {
                        if (deviceWidth <= 1280) {
                            params.setMarginStart(40)
                        } else if (deviceWidth <= 2094) {
                            params.setMarginStart(50)
                        } else {
                            params.setMarginStart(60)
                        }
                    } else {
                        params.setMarginStart(30)
                    }
                }
                itemPos.addView(itemView, params)
            } else {
                removeBadge(binding.bottomNavigation, R.id.navigation_mytickets)
            }
        } else {
            removeBadge(binding.bottomNavigation, R.id.navigation_mytickets)
        }
        // Runs at the end whichever branch ran above.
        NJTWidgetProvider.sendRefreshBroadcast(this)
    }

    /**
     * Counts unread, unexpired notifications directly in the database and passes that count, with
     * the store's active count, to updateBadgeCounts.
     */
    fun updateNotificationCount() {
        val _dummyNotificationStore = NotificationStore()
        var unreadNotifCount = 0
        try {
            val expiryTime = AppHelper.getCurrentTimestamp()
            // Unread means an expiry later than the current timestamp and VIEWED = 'N'; the
            // timestamp is inserted into the SQL text as it is.
            val query = "select * from NOTIFICATIONS " + " where EXPIRY > " + expiryTime + " and VIEWED = 'N'"
            _dummyNotificationStore.sessionDb = _dummyNotificationStore.openSessionDb()
            val jsonResponse = JSONArray()
            _dummyNotificationStore.sessionDb.executeSingleQueryReturnsArray(query, "Success", 0, jsonResponse)
            // On failure the unread count stays 0, and the badges are still updated below.
            unreadNotifCount = jsonResponse.length()
        } catch (ex: Exception) {
            XeroxLogger.LogErr(NotificationStore.logTag, "getActiveNotificationCount " + ex.message)
            ex.printStackTrace()
            XeroxLogger.LogDbg(NotificationStore.logTag, "Exit getActiveNotificationCount()")
        }
        // The first argument decides whether the icons are active; the second is the number shown.
        updateBadgeCounts(_dummyNotificationStore.getActiveNotificationCount(), unreadNotifCount)
    }

    /**
     * Handles the departure vision response started by loadDepartureVisionData. The loader is
     * hidden for every status, but only status 0 is processed further.
     */
    override fun onUiAction(status: Int, requestType: ApiRequestType, response: JSONObject?) {
        setProgressVisible(false)
        if (status == 0) {
            try {
                // Activity-scoped, so the DvStopsMainFragment shown below can read the same
                // instance from the activity's provider.
                departureVisionViewModel = ViewModelProvider(this).get(DepartureVisionViewModel::class.java)
                val title: String
                val message: String
                // A null response shows the data-failed message.
                if (response == null) {
                    title = getString(R.string.departure_vision_error_title)
                    message = getString(R.string.departure_vision_data_failed_msg)
                } else {
                    val jsonMapper = Gson()
                    // Parsed with Gson into DVStopsResponseData; a missing train object makes
                    // getSTOPS throw, which leads to the failure dialog in the catch.
                    val stopsLists = jsonMapper.fromJson(response.toString(),
                            DVStopsResponseData::class.java).getTrain().getSTOPS()
                    if (stopsLists != null) {
                        // Only a non-empty stop list fills the view model and opens the stops
                        // screen; an empty list returns with no screen change and no dialog.
                        if (stopsLists.getSTOP().size > 0) {
                            departureVisionViewModel.departureStatus = null
                            departureVisionViewModel.stops = stopsLists
                            departureVisionViewModel.stopName = lineAbbreviation
                            // trainInfo comes from loadDepartureVisionData; text that is not a
                            // JSON object throws here and shows the failure dialog.
                            val json = JSONObject(trainInfo!!)
                            departureVisionViewModel.json = json
                            departureVisionViewModel.tripIndex = 0
                            replaceFragment(DvStopsMainFragment())
                            XeroxLogger.LogErr(logTag, "notifyListener -  Add Frragmnt : ")
                        }
                        return
                    }
                    title = getString(R.string.departure_vision_error_title)
                    message = getString(R.string.departure_vision_error_msg)
                }
                showDialog(title, message)
            } catch (ce: Exception) {
                // Covers parsing errors and a bad trainInfo with the data-failed message.
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg))
                XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ce.message)
            }
        }
    }

    /**
     * Toggles the loader and enables or disables the bottom navigation menu.
     * @param isVisible
     */
    override fun setProgressVisible(isVisible: Boolean) {
        // progressShowing also gates showSelviVan. A visible loader blocks back presses and
        // session setup in onResume.
        progressShowing = isVisible
        // The view, its clickable state and each menu item are switched together, so items cannot
        // be selected while the loader is up.
        if (isVisible) {
            binding.bottomNavigation.isClickable = false
            binding.bottomNavigation.isEnabled = false
            for (item in 0 until binding.bottomNavigation.menu.size()) {
                binding.bottomNavigation.menu.getItem(item).isEnabled = false
            }
            // INVISIBLE rather than GONE in the other branch keeps the overlay's place in the
            // layout.
            progressBarLayout!!.visibility = View.VISIBLE
        } else {
            progressBarLayout!!.visibility = View.INVISIBLE
            binding.bottomNavigation.isClickable = true
            binding.bottomNavigation.isEnabled = true
            for (item in 0 until binding.bottomNavigation.menu.size()) {
                binding.bottomNavigation.menu.getItem(item).isEnabled = true
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    /**
     * notifCount decides whether the notification icons are active; unreadNotifCount is the number
     * shown and decides whether the count is visible.
     */
    fun updateBadgeCounts(notifCount: Int, unreadNotifCount: Int) {
        // Example: (3, 0) sets the text to "0" but hides it and keeps the icons opaque; (0, 5)
        // hides the counts and dims the icons.
        if (notifCount > 0) {
            notificationsCount.text = String.format("%d", unreadNotifCount)
            notificationsCountGeneric.text = String.format("%d", unreadNotifCount)
            if (unreadNotifCount > 0) {
                notificationsCount.visibility = View.VISIBLE
                notificationsCountGeneric.visibility = View.VISIBLE
            } else {
                notificationsCount.visibility = View.INVISIBLE
                notificationsCountGeneric.visibility = View.INVISIBLE
            }
            notificationIcon.imageAlpha = 0xff
            notificationGenericIcon.imageAlpha = 0xff
        } else {
            notificationsCount.visibility = View.INVISIBLE
            notificationsCountGeneric.visibility = View.INVISIBLE
            // Alpha 0x3f is 63 of 255, about a quarter of full opacity.
            notificationIcon.imageAlpha = 0x3f
            notificationGenericIcon.imageAlpha = 0x3f
        }
    }

    /**
     * Applies the same visibility to the outer toolbar and both inner toolbars.
     */
    fun setToolbarVisibility(visibility: Int) {
        toolbar.visibility = visibility
        homeToolbar.visibility = visibility
        genericToolbar.visibility = visibility
    }

    /**
     * True when the frame holds one of the six ticket display fragments; onBackPressed and
     * showSelviVan use it.
     */
    val isTicketDetailShown: Boolean
        get() {
            val shownFragment = supportFragmentManager.findFragmentById(binding.frameLayout.id)
            return (shownFragment is OneWaySelviVanFragment || shownFragment is RailWeeklySelviVanFragment
                    || shownFragment is RailMonthlySelviVanFragment || shownFragment is BusOneWaySelviVanFragment
                    || shownFragment is LightRailOneWaySelviVanFragment || shownFragment is SelviVanFragment)
        }

    /**
     * The bottom navigation item normally has two children, and updateTicketBadge adds the badge
     * as a third; only in that case is index 2 removed.
     */
    fun removeBadge(bottomNavigation: BottomNavigationView, index: Int) {
        val itemView = bottomNavigation.findViewById<View>(index) as FrameLayout
        if (itemView.childCount == 3) {
            itemView.removeViewAt(2)
        }
    }

    /**
     * Destination 143 opens the order summary and 147 the purchase complete screen; other values
     * do nothing.
     */
    override fun navigate(destination: Int, value: String, json: JSONObject) {
        val fragment: BaseFragment
        if (destination == 143) {
            fragment = OrderSummaryFragment()
            replaceFragment(fragment)
        } else if (destination == 147) {
            fragment = PurchaseCompleteFragment()
            replaceFragment(fragment)
        }
    }

    /**
     * Delegates to selectBottomNavItem.
     */
    fun navigateTo(navItem: Int) {
        val args = Bundle()
        selectBottomNavItem(navItem)
    }

    /**
     * selectedNavItem is static and survives activity recreation; onBackPressed uses it to
     * re-check the tab after a ticket detail.
     */
    fun selectBottomNavItem(navItem: Int) {
        selectedNavItem = navItem
        // Setting selectedItemId runs the navigation listener, so the tab's content is loaded as
        // if the user had tapped it.
        binding.bottomNavigation.selectedItemId = navItem
    }

    /**
     * Returns true when handling was scheduled, which happens only when the current intent has
     * extras.
     */
    fun deferNotificationHandling(): Boolean {
        var handled = false
        if (intent.extras != null) {
            // The lambda reads intent when it runs, 500 ms later, so a setIntent made in between
            // means the newer intent is handled.
            Handler().postDelayed({ handleNotificationIntent(intent) }, 500)
            handled = true
        }
        return handled
    }

    /**
     * The static currentFragment LiveData is replaced, so a new activity does not receive the last
     * fragment again, as LiveData would replay it to a new observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        XeroxLogger.LogDbg(logTag, " onDestroy")
        HomeViewModel.currentFragment = MutableLiveData()
    }

    override fun onPause() {
        super.onPause()
        // A dialog still open when the activity leaves the screen is dismissed so it does not stay
        // attached to it.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        isInForeground = false
    }

    /**
     * Handles the READ_PHONE_STATE request made for sysCode 6 (request code 1).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // 0 is PackageManager.PERMISSION_GRANTED; a grant marks setup as under way and starts
            // it.
            if (grantResults.size > 0 && grantResults[0] == 0) {
                XeroxLogger.LogDbg(logTag, "Got the permission for device info.")
                deviceInfoReady = true
                viewModel.startSetup()
            } else {
                // A denial raises dialog 2 when Android says a rationale should be shown, and
                // dialog 3 otherwise.
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                if (showRationale) {
                    viewModel.showDialog(2)
                } else {
                    viewModel.showDialog(3)
                }
            }
        }
    }

    /**
     * Paired with onPause, which clears the flag.
     */
    override fun onStart() {
        super.onStart()
        isInForeground = true
    }

    /**
     * Switches to the generic toolbar with the given title and back arrow. Titles are compared
     * case-insensitively with localized strings: profile and delete account hide the home and sync
     * icons, My Tickets shows sync and leaves the home icon as it was, and any other title shows
     * home and hides sync.
     */
    fun setToolbarTitle(title: String, backVisible: Boolean) {
        homeToolbar.visibility = View.GONE
        genericToolbar.visibility = View.VISIBLE
        val titleView = toolbar.findViewById<View>(R.id.tv_title) as AppCompatTextView
        titleView.text = title
        if (backVisible) {
            backIcon.visibility = View.VISIBLE
        } else {
            backIcon.visibility = View.GONE
        }
        if (title.equals(getString(R.string.txt_user_profile), ignoreCase = true) || title.equals(getString(R.string.txt_delete_account), ignoreCase = true)) {
            homeGenericIcon.visibility = View.GONE
            syncTicketsIcon.visibility = View.GONE
        } else if (title.equals(getString(R.string.title_mytickets), ignoreCase = true)) {
            syncTicketsIcon.visibility = View.VISIBLE
        } else {
            syncTicketsIcon.visibility = View.GONE
            homeGenericIcon.visibility = View.VISIBLE
        }
        // Home icons are opaque when signed in and dimmed otherwise, matching onClick, which sends
        // signed-out taps to GenericFragment.
        if (AppConfig.isSignedIn) {
            homeIcon.imageAlpha = 0xff
            homeGenericIcon.imageAlpha = 0xff
        } else {
            homeIcon.imageAlpha = 0x3f
            homeGenericIcon.imageAlpha = 0x3f
        }
        // Installed again after each toolbar change.
        setSupportActionBar(toolbar)
    }

    /**
     * Switches back to the home toolbar and applies the same sign-in opacity as setToolbarTitle.
     */
    fun showHomeToolbar() {
        genericToolbar.visibility = View.GONE
        homeToolbar.visibility = View.VISIBLE
        if (AppConfig.isSignedIn) {
            homeIcon.imageAlpha = 0xff
            homeGenericIcon.imageAlpha = 0xff
        } else {
            homeIcon.imageAlpha = 0x3f
            homeGenericIcon.imageAlpha = 0x3f
        }
        setSupportActionBar(toolbar)
    }

    /**
     * Shows an active ticket full screen. If a ticket detail is already shown, the pending
     * purchasedTicketData extra is discarded. Otherwise it runs only when the loader is hidden,
     * the activity is in the foreground and selviVanSuppressed is false, and only when
     * TicketDataSource reports at least one active ticket; the lookup is posted 200 ms later.
     */
    fun showSelviVan() {
        try {
            XeroxLogger.LogDbg(logTag, " showSelviVan")
            if (isTicketDetailShown) {
                intent.removeExtra("purchasedTicketData")
            } else if (!progressShowing && isInForeground && !selviVanSuppressed) {
                XeroxLogger.LogDbg(logTag, " flash ticket not visible")
                val ticketSource = TicketDataSource()
                val ticketCount = ticketSource.getActiveTicketCount()
                if (ticketCount > 0) {
                    Handler().postDelayed({
                        val mapper = Gson()
                        val purchasedTicketJson = intent.getStringExtra("purchasedTicketData")
                        // Without a purchased ticket in the intent, active tickets are loaded in
                        // end-time order and the first one showActiveTicket accepts is shown.
                        if (purchasedTicketJson == null) {
                            // Load the tickets in expiry order, grouping tickets that share an activation id
                            val repository = TicketRepository.getInstance()
                            val activeTickets = ArrayList<PurchasedTickets>()
                            try {
                                val dbHandler = ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap["db_adapter"], null)
                                // Ticket statuses are updated before the query so it reads current
                                // values.
                                repository.updateActiveTicketStatus()
                                val jsonArray = JSONArray()
                                dbHandler.executeSingleQueryReturnsArray(TicketSqlQueries().selectActiveTicketsByEndTimeSql, "Success", 0, jsonArray)
                                for (index in 0 until jsonArray.length()) {
                                    val ticketJson = jsonArray.getJSONObject(index)
                                    val ticketMapper = Gson()
                                    // Rows already merged into an earlier group have GROUP_ID 1
                                    // and are skipped. Example: rows A and B with the same
                                    // activation id, then C with another. A starts at group 1,
                                    // finds B, sets B's GROUP_ID to 1 and becomes group 2,
                                    // multi-ticket. B is skipped and C becomes group 1. Result:
                                    // [A, C].
                                    if (ticketJson.getInt("GROUP_ID") < 1) {
                                        val tickets = ticketMapper.fromJson(ticketJson.toString(), PurchasedTickets::class.java)
                                        tickets.setGroupID(1)
                                        tickets.setActiveTicket(true)
                                        activeTickets.add(tickets)
                                        for (next in index + 1 until jsonArray.length()) {
                                            val otherJson = jsonArray.getJSONObject(next)
                                            if (otherJson.getString("MAS_ACTIVATION_ID")
                                                            .equals(ticketJson.getString("MAS_ACTIVATION_ID"), ignoreCase = true)) {
                                                // Changes the JSONObject held in the array, so the
                                                // outer loop sees the new GROUP_ID when it reaches
                                                // this row.
                                                otherJson.put("GROUP_ID", 1)
                                                tickets.setGroupID(tickets.getGroupID() + 1)
                                                tickets.setMultiTicket(true)
                                            }
                                        }
                                    }
                                }
                            } catch (ex: SQLiteConstraintException) {
                                XeroxLogger.LogErr("MyTicketsContent", "getTicketsInExpiryOrder - SQLiteConstraintException : " + ex.message)
                            } catch (ex: Exception) {
                                XeroxLogger.LogErr("MyTicketsContent", "getTicketsInExpiryOrder - Exception " + ex.message)
                            }
                            for (index in activeTickets.indices) {
                                val tickets = activeTickets[index]
                                // Stops at the first ticket shown; if none qualifies, nothing
                                // changes on screen.
                                if (showActiveTicket(this, tickets, ticketSource)) {
                                    return@postDelayed
                                }
                            }
                            return@postDelayed
                        }
                        // A purchased ticket passed in the intent is parsed from its JSON extra.
                        val ticket = mapper.fromJson(purchasedTicketJson, PurchasedTickets::class.java)
                        if (ticket != null) {
                            val repository = TicketRepository.getInstance()
                            var purchaseTicketNotificationHandled = false
                            try {
                                val purchasedTickets = repository.getActiveTickets()
                                for (index in purchasedTickets.indices) {
                                    val purchased = purchasedTickets[index]
                                    if (purchased.getMASACTIVATIONID().equals(ticket.getMASACTIVATIONID(), ignoreCase = true)) {
                                        val refundStatus = purchased.refundStatus
                                        // A refund is in progress when an active ticket with the
                                        // same activation id has a status longer than one
                                        // character that is neither "null" nor REJECT; that ticket
                                        // is then not shown.
                                        if (refundStatus != null && refundStatus.length > 1
                                                && !refundStatus.equals("null", ignoreCase = true)
                                                && !refundStatus.equals("REJECT", ignoreCase = true)) {
                                            purchaseTicketNotificationHandled = true
                                            break
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                XeroxLogger.LogErr("MyTicketsContent", "isRefundInProgress - Exception : " + ex.message)
                            }
                            if (!purchaseTicketNotificationHandled) {
                                showActiveTicket(this, ticket, ticketSource)
                            }
                            // The extra is removed whether or not the ticket was shown, so it is
                            // handled once.
                            intent.removeExtra("purchasedTicketData")
                        }
                    }, 200)
                }
            }
        } catch (ex: Exception) {
            XeroxLogger.LogErr(logTag, "showSelviVan - Exception" + ex.message)
        }
    }

    companion object {

        /**
         * Companion fields are static, so they are shared by every instance and survive activity
         * recreation within the process.
         */
        @JvmField var selectedNavItem = 0
        /**
         * Set by setProgressVisible and handleNotificationIntent and cleared at the end of
         * onResume; while it is true, showSelviVan does nothing.
         */
        @JvmField var progressShowing = false
        /**
         * When true, onResume skips initializeSession.
         */
        @JvmField var sessionCheckSkipped = false
        /**
         * When true, showSelviVan does nothing.
         */
        @JvmField var selviVanSuppressed = false
        @JvmField var isPermissionRequestInProgress = false

        /**
         * Returns true after showing the ticket. A ticket qualifies when it is flagged active,
         * TicketDataSource confirms it, and its refund status is null, empty, the text "null" or
         * REJECT. A valid waiting time opens WaitingFragment; a result of -1 shows the ticket
         * through SelviVanBuilder.
         */
        fun showActiveTicket(activity: HomeActivity, tickets: PurchasedTickets, ticketSource: TicketDataSource): Boolean {
            var handled = false
            val refundStatus = tickets.refundStatus
            if (tickets.isActiveTicket && ticketSource.isTicketActive(tickets) && (refundStatus == null || refundStatus.length < 1 || refundStatus.equals("null", ignoreCase = true) || refundStatus.equals("REJECT", ignoreCase = true))) {
                val waitingTime = AppHelper.getValidWaitingSeconds(activity, tickets)
                if (waitingTime != -1) {
                    val waitingFragment = WaitingFragment.newInstance(waitingTime, 0, AppHelper.getTicketWaitingTime(activity, tickets))
                    activity.replaceFragment(waitingFragment)
                } else {
                    val ticketBuilder = SelviVanBuilder()
                    ticketBuilder.showSelviVan(activity, ticketBuilder.getSelviVanData(tickets, ticketSource))
                }
                // Checks the My Tickets item directly; setChecked does not run the navigation
                // listener, so the ticket screen stays in place.
                for (menuItemIndex in 0 until activity.binding.bottomNavigation.menu.size()) {
                    val menuItem = activity.binding.bottomNavigation.menu.getItem(menuItemIndex)
                    if (menuItem.itemId == R.id.navigation_mytickets) {
                        menuItem.setChecked(true)
                    }
                }
                handled = true
            }
            return handled
        }
    }
}
