/*
 * Hosts the Unity game view in a full-screen Android activity and bridges the game to the
 * platform: in-app purchases, banner, interstitial and native ads, Flurry and Firebase event
 * logging, share and social links, and scheduled notifications. Public methods that take String
 * arguments are entry points for the game. Many of them move to the UI thread with runOnUiThread
 * and hand the work to MiscellaneousHelper, InterstitialHelper or NativeAdsModel. Answers go back
 * through UnityPlayer.UnitySendMessage to the object "Komunikacija". A purchase passes through
 * InAppKupovina, RequestPurchase, the billing screen, onActivityResult, CheckConsumablePurchase
 * and ConsumePurchase, and the game learns which pack was bought only after consumption succeeds.
 * onCreate must run first, because it sets up the preferences, billing helper and ad helpers that
 * the other methods read.
 */
package com.dalnonix.christmasgames;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.video.Videos;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnonix.christmasgames.util.IabBroadcastReceiver;
import com.dalnonix.christmasgames.util.IabHelper;
import com.dalnonix.christmasgames.util.IabResult;
import com.dalnonix.christmasgames.util.Inventory;
import com.dalnonix.christmasgames.util.Purchase;
import com.dalnonix.christmasgames.util.SecurePublicKeyHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Implements IabBroadcastListener so that a purchase-update broadcast, registered once billing
 * setup succeeds, calls receivedBroadcast and starts a fresh inventory check.
 */
public class UnityPlayerActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener
{
	/**
	 * Created in onCreate and set as the whole content view. Pause, resume, quit, window focus,
	 * configuration changes and input events are all forwarded to it.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Assigned only in SetNativeAdsPathForImages and null until then. For that reason onDestroy
	 * wraps its cleanup in a try, and the native-ad click handlers depend on that call having run
	 * first.
	 */
	private NativeAdsModel nativeAdsModelDreamingCloud;
	/**
	 * Holds the current please-wait spinner. StartPleaseWaitDialog overwrites it and
	 * StopPleaseWaittDialog clears it, so only the most recent spinner is tracked.
	 */
	ProgressDialog alertDialogPleaseWait;
	private AdView adMobbannerView;
	private com.facebook.ads.AdView fbBannerAdView;
	MiscellaneousHelper miscellaneousHelper;
	/**
	 * Full-screen layer laid over the Unity view that holds the AdMob banner. PrikaziBaner and
	 * SkloniBaner toggle the visibility of this layer, not of the ad view itself.
	 */
	RelativeLayout banerWraper;
	private InterstitialHelper interstitialHelper;
	/**
	 * Set to this activity in onCreate. ProveriPaket, CancelNotification and izbrisiNotifikaciju
	 * get system services through it.
	 */
	private Context context;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Default shared preferences, assigned in onCreate before isAppPremium is first called there.
	 */
	private SharedPreferences sp;
	
	
	//reklame
	private String AdMobBannerBroj =  "YOUR_ADMOB_BANNER_UNIT_ID";
	private  String FacebookBannerBroj = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	private boolean konektovan = false;
	
	public static final boolean GOOGLE_PLAY_VERSION_OFF_APP = true;

	/**
	 * Request code passed to startActivityForResult when TestGoogleApiClient opens the
	 * video-capture overlay.
	 */
	public  static  int recordVideoId = 777;
	
	
	//Flurry
	public static final String  MY_FLURRY_APIKEY  = "YOUR_FLURRY_API_KEY";
	/**
	 * Log tag for every event passed through LogujFlurryDogadjaj.
	 */
	public static final String FLURRY_LOG_TAG = "FLURRY_LOG_TAG";
	
	//kupovina

	
     SecurePublicKeyHelper securePublicKeyHelper;  
     IabBroadcastReceiver  mBroadcastReceiver;
     /**
      * Request code handed to launchPurchaseFlow. onActivityResult gives each result to mHelper,
      * which uses this code to recognise its own purchase result.
      */
     public final int INAPP_PURCHASE_REQUEST_CODE = 10000;
	 private static final String TAG = "Kupovina";
     /**
      * Preferences key for the premium flag; a missing key reads as not premium.
      */
     private final String PREMIUM_APP_PREFS_KEY = "PREMIUM_APP_PREFS_KEY";
     
     
	//Consumables
	 public final String inAppPaketKoini_1 = "handful_of_coins_santaclaus";
     /**
      * Product ids of the six consumable coin packs. GetUserCurrentinAppState,
      * ReturnProductDetailsForAllInApps and InAppKupovina use these fields, but ConsumePurchase
      * switches on the same ids written as literal strings, so a renamed id must be changed in
      * both places.
      */
     public final String inAppPaketKoini_2 = "pile_of_coins_santaclaus";
     public final String inAppPaketKoini_3 = "bag_of_coins_santaclaus";
     public final String inAppPaketKoini_4 = "chest_of_coins_santaclaus";
     public final String inAppPaketKoini_5 = "safe_of_coins_santaclaus";
	 public final String inAppSpecialOfferKoini = "special_offer_santa";
	 
	 
     /**
      * Billing helper created in InicijalizujInAppHelper and disposed in onDestroy. Every async
      * billing callback returns early when this is null.
      */
     IabHelper   mHelper;
  	 /**
  	  * Becomes true only when billing setup reports success. Purchase and inventory calls check it
  	  * together with mHelper.
  	  */
  	 boolean inAppPossible = false;
  	 /**
  	  * Request code 10001. onActivityResult compares against it only when mHelper did not handle
  	  * the result.
  	  */
  	 private int REQUEST_INVITE = 10001 ;
  	
  	
  	
	// ---------------------DIJALOZI-------------------------------------------------
  	private void ShowErrorAlert(Activity act,String message)
  	{
  		// Builds a dialog titled with the purchase-problem string and marked non-cancelable, so
  		// Back does not close it. Only the OK button closes it, by cancelling the dialog.
  		AlertDialog.Builder builder = new AlertDialog.Builder(act);
  		builder.setTitle(act.getResources().getString(R.string.problem_purchasing))
  		       .setMessage(message)
  		       .setCancelable(false)
  		       .setPositiveButton(act.getResources().getString(R.string.ok_label), new DialogInterface.OnClickListener() 
  		       {
  		           public void onClick(DialogInterface dialog, int id) 
  		           {
  		           	dialog.cancel();
  		           }
  		       });
  		AlertDialog alert = builder.create();
  		alert.show();
  	}
  		
  	
  	
  	public  void StartPleaseWaitDialog(Activity act)
  	{
  		   // Shows an indeterminate spinner with an empty title. The reference is kept so
  		   // StopPleaseWaittDialog can hide it when the billing callback arrives.
  		   alertDialogPleaseWait =  ProgressDialog.show(act, "", act.getResources().getString(R.string.please_wait), true);
  	}

  	public  void StopPleaseWaittDialog()
  	{
  		   // Hides the dialog only if it exists and is on screen, then always clears the field. A
  		   // second call therefore does nothing, and the next StartPleaseWaitDialog builds a new
  		   // dialog.
  		   if(alertDialogPleaseWait!=null && alertDialogPleaseWait.isShowing())
  			   alertDialogPleaseWait.hide();
  	
  		   	alertDialogPleaseWait = null;
  	}
  	
  	 
  	 //HELPER FUNKCIJE
  	 
     boolean verifyDeveloperPayload(Purchase p)
  	{
  		// Approves every purchase regardless of its payload. CheckConsumablePurchase consumes
  		// whatever this approves, and RequestPurchase sends an empty payload.
  		return true;
  	}
  	 
    

  	// KUPOVINA 
 	
      //CHECK USERS CURRENT InAPP STATUS
      public void GetUserCurrentinAppState()
      {
    	   // Runs only after setup has succeeded; before that, or after a failed setup, it only
    	   // logs. It is called at the end of setup and again on each purchase-update broadcast.
    	   if(mHelper!= null && inAppPossible)
    	   {
			 List<String> inAppProductsSkuList = new ArrayList<String>();
			 inAppProductsSkuList.add(inAppPaketKoini_1);
			 inAppProductsSkuList.add(inAppPaketKoini_2);
			 inAppProductsSkuList.add(inAppPaketKoini_3);
			 inAppProductsSkuList.add(inAppPaketKoini_4);
			 inAppProductsSkuList.add(inAppPaketKoini_5);
			 inAppProductsSkuList.add(inAppSpecialOfferKoini);
   		 
			 // Passing true along with the SKU list asks the helper to fetch product details as
			 // well as owned purchases. ReturnProductDetailsForAllInApps reads the prices from
			 // those details.
			 mHelper.queryInventoryAsync(true,inAppProductsSkuList,new IabHelper.QueryInventoryFinishedListener() 
			 {
   		            public void onQueryInventoryFinished(IabResult result,Inventory inventory)
   		            {
   		           	 // The activity may have been destroyed and mHelper disposed while the query
   		           	 // ran, so the callback stops here.
   		           	 if(mHelper == null) return;
   	              
   		           	 // Is it a failure?
   		           	 if (result.isFailure()) 
   		           	 {
   		                    // On failure neither prices nor owned purchases are processed. The
   		                    // next broadcast or the next app start runs the query again.
   		                    return;
   		           	 }
   	               
   		           	 // Prices are sent first; the purchase checks below do not depend on them.
   		           	 ReturnProductDetailsForAllInApps(inventory);
   	
   		           	 // Each owned coin pack is consumed and then credited. A pack bought earlier
   		           	 // but never consumed, for example because the app closed during the flow, is
   		           	 // credited on this query. A null result for a pack is skipped by
   		           	 // CheckConsumablePurchase.
   		           	 CheckConsumablePurchase(inventory.getPurchase(inAppPaketKoini_1));
   		           	 CheckConsumablePurchase(inventory.getPurchase(inAppPaketKoini_2));
   		           	 CheckConsumablePurchase(inventory.getPurchase(inAppPaketKoini_3));
   		           	 CheckConsumablePurchase(inventory.getPurchase(inAppPaketKoini_4));
   		           	 CheckConsumablePurchase(inventory.getPurchase(inAppPaketKoini_5));
   		             CheckConsumablePurchase(inventory.getPurchase(inAppSpecialOfferKoini));

   		         }
          });
    	   }
    	   else
    	   {
    		   Log.d(TAG, "mHelper was not initialized, cannot find product data");
    	   }
      }   
  	
      private  void ReturnProductDetailsForAllInApps(Inventory inventory)
      {
  		// All six lookups run before the first send. If any lookup throws, the catch returns
  		// before Unity receives a single price.
  		try
  		{
  			String paketKoini1 = inventory.getSkuDetails(inAppPaketKoini_1).getPrice();
  			String paketKoini2 = inventory.getSkuDetails(inAppPaketKoini_2).getPrice();
  			String paketKoini3 = inventory.getSkuDetails(inAppPaketKoini_3).getPrice();
  			String paketKoini4 = inventory.getSkuDetails(inAppPaketKoini_4).getPrice();
  			String paketKoini5 = inventory.getSkuDetails(inAppPaketKoini_5).getPrice();
			String paketKoiniSpecial = inventory.getSkuDetails(inAppSpecialOfferKoini).getPrice();

  			

  			
  			// Each price goes to its own method on the Komunikacija object as the store's
  			// formatted price string.
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaHandfullOfCoinsText", paketKoini1);
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaPileOfCoinsText", paketKoini2);
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaBagOfCoinsText", paketKoini3);
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaChestOfCoinsText", paketKoini4);
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaSafeOfCoinsText", paketKoini5);
 
  			UnityPlayer.UnitySendMessage("Komunikacija", "CenaSpecialOfferText", paketKoiniSpecial);


   	      
  		}catch(Exception error)
  		{ 
  			return;
  		}
      }
      //CONSUMABLE
      public void CheckConsumablePurchase(Purchase consumablePurchase)
      {
   	   // A null purchase, such as a pack that is not owned, is ignored.
   	   if(consumablePurchase!=null)
   	   {
   		  boolean verified = verifyDeveloperPayload(consumablePurchase);
   		 // The coins are credited by consumption in ConsumePurchase, not by the purchase itself.
   		 if(verified)ConsumePurchase(consumablePurchase);
   	   } 
      }
      ////       OSTALI POZIVI
      public  void setPremiumMode(boolean isPremium) 
      {
    	  // Only true is stored. Calling with false leaves an existing flag untouched, so nothing
    	  // in this method can turn premium off.
    	  if(isPremium)sp.edit().putBoolean(PREMIUM_APP_PREFS_KEY, true).apply();
      }
      
      public  boolean isAppPremium() 
      {
    	  // Returns false when the key was never written. onCreate and PrikaziBaner use this value
    	  // to skip banner and interstitial work.
    	  return sp.getBoolean(PREMIUM_APP_PREFS_KEY, false);
      }
  	
      @Override
      public  void receivedBroadcast() {
          // Called through IabBroadcastReceiver when the store reports updated purchases. It
          // re-runs the full inventory query, which consumes and credits any pack now owned.
          GetUserCurrentinAppState();	
      }
  	
      public void ConsumePurchase(final Purchase  purchase)
      {
   	   // The spinner covers the wait until the store confirms consumption; the listener below
   	   // hides it.
   	   StartPleaseWaitDialog(UnityPlayerActivity.this);
   	   IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
   	   {
   		        @Override
   		        public void  onConsumeFinished(Purchase purchase,IabResult result)
   		        {
   		        	// If onDestroy has already disposed the helper, the callback exits before
   		        	// touching the dialog or the game.
   		        	if(mHelper == null) return;
   		        	
   		        	StopPleaseWaittDialog();
   		        	
   		        	// On failure the game receives nothing. A purchase still listed as owned is
   		        	// picked up again by the next inventory query.
   		        	if (result.isSuccess()) 
   		        	{
   		                 // provide the user the item (some extra coins, car or something like that)
   		        		Log.i(TAG, "Product with SKU = " + purchase.getSku() +" succsessfully consumed");
   		        		// Maps each SKU back to the short name that InAppKupovina accepts. For
   		        		// example, pile_of_coins_santaclaus sends KupioInApp with PileOfCoins and
   		        		// logs a matching event. An SKU not listed here is consumed without any
   		        		// message to the game.
   		        		switch(purchase.getSku())
   		        		{
   		        		case "handful_of_coins_santaclaus":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "HandfullOfCoins");
							LogujFlurryDogadjaj("kupio_consumable_innApp: handful_of_coins_santaclaus");
   		        			break;
   		        		case "pile_of_coins_santaclaus":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "PileOfCoins");
							LogujFlurryDogadjaj("kupio_consumable_innApp: pile_of_coins_santaclaus");
   		        			break;
   		        		case "bag_of_coins_santaclaus":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "BagOfCoins");
							LogujFlurryDogadjaj("kupio_consumable_innApp: bag_of_coins_santaclaus");
   		        			break;
   		        		case "chest_of_coins_santaclaus":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "ChestOfCoins");
							LogujFlurryDogadjaj("kupio_consumable_innApp: chest_of_coins_santaclaus");
							break;
   		        		case "safe_of_coins_santaclaus":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "SafeOfCoins");
							LogujFlurryDogadjaj("kupio_consumable_innApp: safe_of_coins_santaclaus");
   		        			break;
   		        		case "special_offer_santa":
							UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "SpecialOffer");
							LogujFlurryDogadjaj("kupio_consumable_innApp: special_offer_santa");
   		        			break;
   		        		}   
   		        	}
   		        }
   	   };
   	   // Consumption is asynchronous: this method returns at once, and the listener does the
   	   // delivery.
   	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);

      }

  	/**
  	 * Gate that lets one purchase request through at a time. InAppKupovina clears it, and either
  	 * the purchase listener or the failure branch of RequestPurchase sets it back to true.
  	 */
  	boolean mozePozivInApp = true;
  	
  	public void InAppKupovina(String idKupovine)
  	{
  		if(mozePozivInApp)
  		{
  			mozePozivInApp = false;
  			Log.i("test_consumable", "pozvao za " +idKupovine );

  			String SkuForConsumableInApp = null;

  			
  			int indexInApp;
  			
  			// The name from the game is turned into an index, and the index into an SKU. For
  			// example, BagOfCoins gives 2 and then bag_of_coins_santaclaus. An unknown name gives
  			// -1, which matches no case in the second switch and leaves the SKU null.
  			switch(idKupovine)
  			{
  			case "HandfullOfCoins":
  			{indexInApp = 0;break;}
  			case "PileOfCoins":
  			{indexInApp = 1;break;}
  			case "BagOfCoins":
  			{indexInApp = 2;break;}
			case "ChestOfCoins":
			{indexInApp = 3;break;}
  			case "SafeOfCoins":
  			{indexInApp = 4;break;}
			case "SpecialOffer":
			{indexInApp = 5;break;}
  			default :
  			{indexInApp = -1;break;}
  			}
  			
  			switch(indexInApp)
  			{
  			case 0:
  			{
  				SkuForConsumableInApp = inAppPaketKoini_1;
  			break;
  			}
  			case 1:
  			{
  				SkuForConsumableInApp = inAppPaketKoini_2;
  			break;
  			}
  			case 2:
  			{
  				SkuForConsumableInApp = inAppPaketKoini_3;
  			break;
  			}
			case 3:
			{
				SkuForConsumableInApp = inAppPaketKoini_4;
				break;
			}
  			case 4:
  			{
  				SkuForConsumableInApp = inAppPaketKoini_5;
  			break;
  			}
			case 5:
			{
				SkuForConsumableInApp = inAppSpecialOfferKoini;
				break;
			}
  			}
  			
  			if(SkuForConsumableInApp!=null)
  			{
  				// The SKU is logged before the store is contacted, so this event counts attempts,
  				// not completed purchases.
  				LogujFlurryDogadjaj("pozvao_consumable_innApp_" +SkuForConsumableInApp);
  				
  				// Copied to a final local so the Runnable can capture it.
  				final String SkuForConsumableInAppFinal = SkuForConsumableInApp;
  				// The billing flow opens UI, so it is started on the UI thread.
  				runOnUiThread(new Runnable() 
  		      	{
  					public void run()
  					{	RequestPurchase(SkuForConsumableInAppFinal);}
  		        });	
  			}
  			else
  			{
  				Log.i("test_consumable", "Sku for consumable inApp not defined properly");
  			}
  		}
  	}
   	
      public  void RequestPurchase(String product_SKU)
      {
   	      // Requires both a helper and a successful setup. Otherwise the user sees an error and
   	      // the gate is reopened immediately.
   	      if(mHelper!=null && inAppPossible)
   	      {
   	    	  // Empty developer payload; verifyDeveloperPayload does not inspect it.
   	    	  String payloadForInApp ="";
   		      IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener =  new IabHelper.OnIabPurchaseFinishedListener() 
   	          {
   		    	  public void onIabPurchaseFinished(IabResult result, Purchase purchase)
   		    	  {
   		    		    // The gate is reopened before the null check, so the game can request a
   		    		    // new purchase even if the helper was disposed in the meantime.
   		    		    mozePozivInApp = true;
   		    		 	if(mHelper == null) return;
   		    		    StopPleaseWaittDialog();
   		    		    
   		    		    // The result goes straight to consumption, where the coins are credited; a
   		    		    // null purchase is skipped there.
   		    		    CheckConsumablePurchase(purchase);
   		          }
   	          };
   	      
   	           // The spinner is shown before the flow starts and is hidden in the listener.
   	           StartPleaseWaitDialog(UnityPlayerActivity.this);
   	           // The result comes back through onActivityResult, tagged with
   	           // INAPP_PURCHASE_REQUEST_CODE.
   	           mHelper.launchPurchaseFlow(UnityPlayerActivity.this,product_SKU,INAPP_PURCHASE_REQUEST_CODE,onIabPurchaseFinishedListener,payloadForInApp);
   	      }
   	      else
   	      {
   	    	  ShowErrorAlert(UnityPlayerActivity.this, getResources().getString(R.string.please_try_again_later));
   	    	  Log.d(TAG, "mHelper was not initialized, canot list product data");
   	    	  mozePozivInApp = true;
   	      }
      }
  	
  	
  	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
  	{
        Log.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);

  		// The billing helper sees each result first, and only results it does not claim reach the
  		// Activity's default handling. When mHelper is null, no result is passed on anywhere.
  		if(mHelper!=null)
  		{
  			if(!mHelper.handleActivityResult(requestCode, resultCode, data))
  			{    
  				super.onActivityResult(requestCode, resultCode, data);
  				if (requestCode == REQUEST_INVITE)
  				{
  				}
  			}
  			else
  			{
  				Log.d(TAG, "onActivityResult handled by IABUtil.");
  			}
  		}
    }
    
   
  	// Inicijalizacija In App helper-a.
  	//**************************************************************************************************************************
    public void InicijalizujInAppHelper()
    {
    	// The public key passed to IabHelper is obtained from SecurePublicKeyHelper.
    	securePublicKeyHelper = new SecurePublicKeyHelper();
    	mHelper = new IabHelper(this, securePublicKeyHelper.returnSecurekey());
        // Setup runs asynchronously. Until the callback reports success, inAppPossible stays false
        // and purchase requests show the error alert.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
        {
           public void onIabSetupFinished(IabResult result)
           {
              if (!result.isSuccess())
              {
                   Log.d(TAG, "Problem setting up In-app Billing: " + result);
              }
              else
              {
            	       // Covers the case where the activity was destroyed before setup finished.
            	       if(mHelper == null) return;
                       inAppPossible = true;	   
                       Log.d(TAG, "setting up In-app Billing success");

                       // The receiver is registered only here, after a successful setup, so it may
                       // not exist when onDestroy runs. That is why onDestroy wraps the unregister
                       // call in a try.
                       mBroadcastReceiver = new IabBroadcastReceiver(UnityPlayerActivity.this);
                       IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                       registerReceiver(mBroadcastReceiver, broadcastFilter);
                       // An inventory query right after setup sends prices to the game and
                       // consumes any pack left unconsumed.
                       GetUserCurrentinAppState();

              }
           }
       });
    }
  	//**************************************************************************************************************************
    //KUPOVINA END
    
    
    
    public void PokrenutUnity(String arg)
    {
    }
    
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Gives the window the Unity view draws into an opaque 32-bit pixel format.
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The Unity view becomes the only content view. The banner and native-ad layers are later
		// stacked on top of it with addContentView.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		context  = this;
		((GameAppClass)getApplication()).FlurryActCreated(this);
		
	    // Must be assigned before isAppPremium is called below.
	    sp = PreferenceManager.getDefaultSharedPreferences(this);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Billing setup starts here but finishes later, in its own callback.
		InicijalizujInAppHelper();

		miscellaneousHelper = new MiscellaneousHelper(this,true);
		interstitialHelper 	= new InterstitialHelper(this,true);

    	// Premium users get no startup interstitials and no banner. banerWraper then stays null,
    	// which the banner show and hide methods check for.
    	if(!isAppPremium())
		{	
			interstitialHelper.loadInterstitialsOnStart();
			UcitajBanner();
		}
    	// Sends the language and the start flag to the game; see PodesiUnityPocetak.
    	PodesiUnityPocetak();     
           	  
	}
	
	protected void onDestroy ()
	{
	    ((GameAppClass)getApplication()).FlurryActDestroyed();
	    // Unity is shut down before the helpers are released.
	    mUnityPlayer.quit();

		if(interstitialHelper!=null)interstitialHelper.onDestroy();
		
		
		// After disposal, any pending billing callback finds mHelper null and returns.
		if(mHelper!=null)mHelper.dispose();

		try
		{
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {}

		try
		{
			// Null until SetNativeAdsPathForImages runs, so the cleanup is wrapped in a try.
			nativeAdsModelDreamingCloud.onDestroy();
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		if(interstitialHelper!=null) interstitialHelper.onPause();


	}
	
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		if(interstitialHelper!=null) interstitialHelper.onResume();
		// Not null-checked, because onCreate creates it unconditionally.
		miscellaneousHelper.onResume();

		
	}
	
	protected void onStart() 
	{
			super.onStart();
			if(interstitialHelper!=null) interstitialHelper.onStart();
	}

	protected void onStop()
	{
		// The helper stops before the activity does, the reverse of the order used in onStart.
		if(interstitialHelper!=null) interstitialHelper.onStop();
		super.onStop();
	}
	

    
   void  PodesiUnityPocetak()
    {
		try
		{
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Reads the current music-stream volume as a step index whose maximum depends on the
			// device.
			int volume_level= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	       
	        Log.i("Reklame", "Volume je" +String.valueOf(volume_level) );

	       // The language string from resources is sent before the start flag.
	       UnityPlayer.UnitySendMessage("Komunikacija", "PodesiJezik",getString(R.string.jezik) );
	       // A volume below 3 steps sends pali, and any other level sends nepali. For example,
	       // level 2 gives pali and level 5 gives nepali.
	       if(volume_level < 3)
	       {
	    	   UnityPlayer.UnitySendMessage("Komunikacija", "UpaliIgru", "pali");
	       }
	       else 
	    	   UnityPlayer.UnitySendMessage("Komunikacija", "UpaliIgru", "nepali");
		}catch (Exception error) 
		{ 
			// Any exception skips the remaining messages without telling the game.
			return;
		}
    }
	
	
    
   public void ToastujPoruku(String poruka)
   {
   	// Copied to a final local for the UI-thread Runnable, which shows a long toast using the
   	// application context.
   	final String p = poruka;
   	runOnUiThread(new Runnable() 
   	{
	        public void run() 
	        {
           	 
	        	Toast.makeText(getApplicationContext(), p, Toast.LENGTH_LONG).show();
	        }
	      });
   	
   }
    
    // BOX REKLAME
    //*************************************************************************************************************************************************************************************************************
      
   public void SkloniChartboost(String arg)
    {
		 // The helper is only called on the UI thread, here as in the other ad entry points.
		 runOnUiThread(new Runnable() 
	   	  	{
	   		        public void run() 
	   		        {
	   		        	interstitialHelper.SkloniChartBoost();
	   		        }
   		   });
   
    }
    
   public void Reklame(String arg)
    {
    	 final String location = arg;
    	 // The location from the game is passed to the helper unchanged.
    	 runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {

    		        	interstitialHelper.CallInterstitial(UnityPlayerActivity.this,location);
    		        }
    		    });
    }
   
   public void PustiVideoReklame(String arg)
   {
	   final String location = arg;
   	 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {

   		        	interstitialHelper.PustiVideoReklame(location);
   		        }
   		    });
   }
   
   public void ProveraVideoReklama(String arg)
   {
   	 runOnUiThread(new Runnable() 
     {
		        public void run() 
		        {

		        	// The argument from the game is ignored; the helper always receives the same
		        	// fixed string.
		        	interstitialHelper.ProveraVideoReklama("nebitno");
		        }
		    });
   }
    
    //*************************************************************************************************************************************************************************************************************
    //BOX REKLAME END
    

    
    
    // SHARE RELATED, FULL SCREEN INTERSTITIAL.
    //*****************************************************************************************************
    public void RazneFunkcije(String arg, String jezik)
    { 
    	// Stored in a static field before dispatch, so every share or link helper reached below
    	// sees this call's language.
    	MiscellaneousHelper.jezikShare = jezik;
    	// Each recognised arg routes to exactly one action, and an unrecognised arg does nothing
    	// beyond setting the language. ContactUs and PosaljiMail both open ContactUs. The
    	// CallGoogleInvite route reaches an empty method.
    	if(arg.equals("CallGoogleInvite"))
    	{Log.i("Unity","CallGoogleInvite");CallGoogleInvite("sss");}

     	else if(arg.equals("CallFBLikeCompany"))
     	{ Log.i("Unity","LikeCompany");CallFBLikeCompany("sss");}

    	else if(arg.equals("CallFBLikePage"))
     	{ Log.i("Unity","LikeGame");CallFBLikePage("sss");}

     	else if(arg.equals("CallFollowOnTwitter"))
     	{ Log.i("Unity","FollowOnTwitter");CallFollowOnTwitter("sss");} 
    	
     	else if(arg.equals("CallFollowVK"))
     	{ Log.i("Unity","FollowOnVK");CallFollowVK("sss");}

     	else if(arg.equals("CallSubscribeYoutube"))
     	{ Log.i("Unity","YouTube"); CallSubscribeYoutube("sss");}
     	 
     	else if(arg.equals("CallViberSubscribe"))
     	{ Log.i("Unity","CallViberSubscribe");CallViberSubscribe("sss");} 
     	
     	else if(arg.equals("MoreGames"))
     	{ Log.i("Unity","MoreGames");MoreGames("sss");}
     	
     	else if(arg.equals("ContactUs"))
     	{ Log.i("Unity","MailUS");ContactUs("sss");}
     	else if(arg.equals("PosaljiMail"))
     	{ Log.i("Unity","MailUS");ContactUs("sss");}
     	else if(arg.equals("RateUS"))
     	{ Log.i("Unity","RateUS");Rate("sss");}
     	else if(arg.equals("PrivacyPolicy"))
     	{ Log.i("Unity","PrivacyPolicy") ;PrivacyPolicy("sss");}
    	else if(arg.equals("Credits"))
     	{
	   		Log.i("Unity","Credits") ;
			// The credits dialog is built on the UI thread.
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					miscellaneousHelper.ShowWebViewCreditsDialog();
				}
			});
	   		
		}
     	 
    	else if(arg.equals("ShareGalery0") )
     	{ MiscellaneousHelper.tipShareSlike = 1;}

    	else if(arg.equals("ShareGalery1") )
     	{ MiscellaneousHelper.tipShareSlike = 0;}
     	 
     	else if(arg.equals("NemaNetToast")) 
     	{ ToastujPoruku(getString(  R.string.no_internet ) );}
    	
    	else if(arg.equals("ShareSlikeFB") )
        {    Log.i("Unity","CallInstagramShareDefaultImage"); CallFacebookShareDefaultImage(jezik);} 
     	 
    	else if(arg.equals("ShareSlikeIN") )
     	{    Log.i("Unity","CallInstagramShareDefaultImage"); CallInstagramShareDefaultImage(jezik);} 
     	 
         else if(arg.equals("ShareSlikeTW") )
         {    Log.i("Unity","CallTweetShareDefaultImage"); CallTweetShareDefaultImage(jezik);} 
      
         else  if(arg.equals("DefaultShareSlike") )
         {    Log.i("Unity","CallShareGameDefaultImage"); CallShareGameDefaultImage(jezik);} 
         
         
         
    }
    
    
    
 	public void LogujFlurryDogadjaj(String arg) 
 	{
 		// Flurry receives the event name exactly as given.
 		Log.i(FLURRY_LOG_TAG, "Flurry logs: " +arg );
 		FlurryAgent.logEvent(arg);

		 // Spaces and colons become underscores for Firebase. For example,
		 // kupio_consumable_innApp: handful_of_coins_santaclaus becomes
		 // kupio_consumable_innApp__handful_of_coins_santaclaus, which is 52 characters long, and
		 // is logged under its first 40 characters, kupio_consumable_innApp__handful_of_coin.
		 String noviArg = arg.replace(" ", "_").replace(":", "_") ;

		// Firebase Log event
		Bundle bundle = new Bundle();
		// The full sanitised name goes into the ime_eventa parameter, so it is kept even when the
		// event name is shortened.
		bundle.putString("ime_eventa", noviArg);
		Log.i("Unity", "Loguj Flurry Dogadjaj android studio : " +  noviArg );

		// Firebase drops an event whose name is over 40 characters; the bundle keeps the whole name.
		mFirebaseAnalytics.logEvent(noviArg.length() > 40 ? noviArg.substring(0, 40) : noviArg, bundle);
 	}
 	
 	public void PodesiChatHead(String poruka)
 	{
 	}
 	
 	public void OnemoguciResume(String nebitno)
 	{
 	}
 	
   
	public void PrivacyPolicy(String arg)
	{
		 // The helper call is queued on the UI thread, while the analytics event is logged
		 // directly on the caller's thread. The link and social methods below follow the same
		 // pattern.
		 runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {

    		        	miscellaneousHelper.OpenPrivacy();
    		        }
    		    });
	
    	 LogujFlurryDogadjaj("Otvara PrivacyPolicy");
	} 
	
		public void CallFAQ(String arg)
		{
			// The argument is passed to the helper unchanged.
			final String argument = arg;
			runOnUiThread(new Runnable() 
	    	  	{
				    public void run() 
	    		    {
	    		        miscellaneousHelper.CallFAQ(argument);	
	    		    }
	    		    });

	    	 LogujFlurryDogadjaj("Otvara FAQ");	
		}
	
	public void ContactUs(String arg)
	{
		 // The log inside the Runnable comes from the UI thread, not the caller's thread.
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		     	Log.i("Unity","ContactUs") ;
   		        	miscellaneousHelper.ContactUS();
   		        }
   		        });

   	 LogujFlurryDogadjaj("Otvara ContactUs");		
	}
		
	public void Rate(String arg)
	{
		 // Opens the rating target through the helper; the game's argument is not used.
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.Rate();
   		        }
   		    });

   	 LogujFlurryDogadjaj("Otvara RATELINK");		
	}
	
		
	public void MoreGames(String arg)
	{
		// Unlike the other link methods, this one passes the game's argument on to the helper.
		final String argument = arg;
		 runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {
    		        	miscellaneousHelper.MoreGames(argument);
    		        }
    		    });

    	 LogujFlurryDogadjaj("Otvara MOREGAMES LINK");		
	}
	
	
	
	public void CallFollowVK(String arg) 
	{
		 // The game's argument is not used here, nor in the Viber, YouTube, Facebook and Twitter
		 // methods that follow.
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallFollowVK();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallFollowVK");		
	}

	

	
	public void CallViberSubscribe(String arg) 
	{
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallSubscribeViber();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallViberSubscribe");		
	}
	
	

	
	public void CallSubscribeYoutube(String arg) 
	{
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallSubscribeYoutube();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallSubscribeYoutube");		
	}
	

	
	
	public void CallFBLikePage(String arg)
	{
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallFBLikePage();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallFBLikePage");		
	}
	
	
	public void CallFBLikeCompany(String arg)
	{

		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallFBLikeCompany();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallFBLikeCompany");		
	}
	
	public void  CallFollowOnTwitter(String arg)
	{
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.CallFollowOnTwitter();
   		        }
   		    });

   	 LogujFlurryDogadjaj("CallFollowOnTwitter");		
	}
	
	/**
	 * Unlike the link methods, this check logs no analytics event.
	 */
	public void ProveriInstaliraneAplikacije(String arg)
	{
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.ProveriInstaliraneAplikacije();
   		        }
   		    });		
	}
	
	public void ProveriDownload(String arg)
	{
		// ProveriDownload and ProveriDownloadObican both pass the game's argument to separately
		// named helper methods and log nothing.
		final String argument = arg;
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.ProveriDownload(argument);
   		        }
   		    });		
	}

	public void ProveriDownloadObican(String arg)
	{
		final String argument = arg;
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
					miscellaneousHelper.ProveriDownloadObican(argument);
			}

		});
	}

	
	public void VratiNakonProvere(String arg)
	{
		 // Takes no argument through to the helper and logs nothing.
		 runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		        	miscellaneousHelper.VratiNakonProvere();
   		        }
   		    });		
	}

	public void ProveriInternet(String arg)
	{		
	}
	
	
 	
 	public void OtvoriExternuIgru(String arg)
 	{
 		// The argument from the game is passed to the helper unchanged.
 		final String argument = arg;
 		 runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {
    		        	miscellaneousHelper.OtvoriExternuIgru(argument);
    		        }
    		    });		
 	}
	
 	public void OsveziGaleriju(String arg)
 	{
 		// The argument from the game is passed to the helper unchanged.
 		final String argument = arg;
 		 runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {
    		        	miscellaneousHelper.OsveziGaleriju(argument);
    		        }
    		    });	 		
 	}
    
  public void ShareSlikeIN(String arg)
  {
 		// The argument is captured as a final for the UI-thread Runnable; the event name logged is
 		// the method's own name.
 		final String argument = arg;
      runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
	   		        miscellaneousHelper.ShareSlikeIN(argument);
   		        }
   		    });	
      LogujFlurryDogadjaj("ShareSlikeIN"); 
  }
     
  
  public void ShareSlikeTW(String arg,String jezik)
  {
 		// Both the argument and the language are handed to the helper. RazneFunkcije's
 		// ShareSlikeTW route calls CallTweetShareDefaultImage instead of this method.
 		final String argument = arg;
 		final String argumentJezik= jezik;
      runOnUiThread(new Runnable() 
   	  	{
   		        public void run() 
   		        {
   		         miscellaneousHelper.ShareSlikeTW(argument,argumentJezik);
   		        }
   		    });	
      LogujFlurryDogadjaj("ShareSlikeTW");    
  }
     
   public void ShareSlikeFB(String arg)
   {
  		// The argument is handed to the helper's ShareSlikeFB, which is separate from the
  		// default-image route used by RazneFunkcije.
  		final String argument = arg;
       runOnUiThread(new Runnable() 
    	  	{
    		        public void run() 
    		        {
	    		        miscellaneousHelper.ShareSlikeFB(argument);
    		        }
    		    });	
       LogujFlurryDogadjaj("ShareSlikeFB");    
   }
   
    public void TumbrlShareSlike(String arg,String jezik)
    {
 		// Passes the argument and the language to the helper method with the same name.
 		final String argument = arg;
 		final String jez = jezik;

 		runOnUiThread(new Runnable() 
 	  	{
 		        public void run() 
 		        {
	 		        miscellaneousHelper.TumbrlShareSlike(argument,jez);
 		        }
 		    });	
 		 LogujFlurryDogadjaj("TumbrlShareSlike");     
 		}
     
     
    public void DefaultShareSlike(String arg)
    {
 		// Passes the argument to the helper's DefaultShareSlike; RazneFunkcije's DefaultShareSlike
 		// route uses CallShareGameDefaultImage instead.
 		final String argument = arg;
 		
 		runOnUiThread(new Runnable() 
 	  	{
 		        public void run() 
 		        {
	 		        miscellaneousHelper.DefaultShareSlike(argument);
 		        }
 		    });	
 		 LogujFlurryDogadjaj("DefaultShareSlike");       
    }

 		
    	
    	public void CallInstagramShareDefaultImage(String arg)
    	{
 		  // RazneFunkcije calls this with the language string as the argument.
 		  final String argument = arg;
    		runOnUiThread(new Runnable() 
      	  	{
      		        public void run() 
      		        {
      		    
	      	  			miscellaneousHelper.CallInstagramShareDefaulImage(argument);
      		        }
      		    });		
    		LogujFlurryDogadjaj("CallInstagramShareDefaultImage");
    	}
    			
    	public void CallTweetShareDefaultImage(String arg)
    	{
      		  // RazneFunkcije calls this with the language string as the argument.
      		  final String argument = arg;
        		runOnUiThread(new Runnable() 
          	  	{
          		        public void run() 
          		        {
          		    
	          	  			miscellaneousHelper.CallTweetShareDefaultImage(argument);
          		        }
          		    });		
        		LogujFlurryDogadjaj("CallTweetShareDefaultImage");
    	}
    
    	public void CallShareGameDefaultImage(String arg)
    	{
    		  // RazneFunkcije calls this with the language string as the argument.
    		  final String argument = arg;
      		runOnUiThread(new Runnable() 
        	  	{
        		        public void run() 
        		        {
        		    
        	  			miscellaneousHelper.CallShareGameDefaultImage(argument);
        		        }
        		    });		
      		LogujFlurryDogadjaj("CallShareGameDefaultImage");
    	}
    	
    	public void CallFacebookShareDefaultImage(String arg)
    	{
    		  // Forwards to the helper's CallShareSlikeFBDefaulImage; RazneFunkcije calls this
    		  // method with the language string.
    		  final String argument = arg;
      		runOnUiThread(new Runnable() 
        	  	{
        		        public void run() 
        		        {
        		    
        	  			miscellaneousHelper.CallShareSlikeFBDefaulImage(argument);
        		        }
        		    });		
      		LogujFlurryDogadjaj("CallFacebookShareDefaultImage");
    	}
    	
    	public void CallGoogleInvite(String zone)
    	{
    	
    	}
    	
    	public boolean ProveriPaket(String arg)
    	{
    		// Reports whether a package with the given name is installed by querying
    		// PackageManager on the UI thread and waiting for the answer.
    		final String nazivPaketa = arg;
    		
    		Callable<Integer> paketCallable = new Callable<Integer>()
    		{
    		  public Integer call() throws Exception
    		  {
        			// getPackageInfo throws NameNotFoundException for a package that is not
        			// installed, which becomes 0; a package that is found becomes 1.
        			PackageManager pm = context.getPackageManager();
        			boolean app_installed    = false;
    	              try
    	              {
    	                   pm.getPackageInfo(nazivPaketa, PackageManager.GET_ACTIVITIES);
    	                   app_installed = true;
    	              }
    	              catch (PackageManager.NameNotFoundException e)
    	              {
    	                   app_installed = false;
    	              }
    	       
       	           if(app_installed)  return 1;
       	           	else return 0;
   		        }
    		};
    		
        	FutureTask<Integer> futureResult = new FutureTask<Integer>(paketCallable);
        	// When this method is itself called on the UI thread, runOnUiThread runs the task
        	// immediately, so get() below returns without waiting for another thread.
        	runOnUiThread(futureResult);
        	
    		boolean paket_installed    = false;
    		int vratioInt = 0;
    		try
    		{
    			// Blocks the caller until the UI thread has run the check. Any exception,
    			// including an interruption, leaves the answer false.
    			vratioInt = futureResult.get();
    			paket_installed = vratioInt == 1;
    		}
    		catch (Exception error)
    		{
    		}

     	     return paket_installed;
    		
    	}

		
		
		
		////    GOOGLE PLAY GAMES START

		
		public void ProveriVideoSnimanje(GoogleApiClient finApiCl)
		{
			// Replies ProverioSnimanje with moze only when a client is given and the Games video
			// API reports that capture is supported; a null client or no support gives nemoze.
			Log.i("Unity","ProveriVideoSnimanje") ;

			final GoogleApiClient finapi = finApiCl;
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					if(finapi == null){Log.i("Unity","GOOGLE API CLIENT JE NULL") ;UnityPlayer.UnitySendMessage("Komunikacija", "ProverioSnimanje","nemoze" );}
					else 
					{Log.i("Unity","VRACAM GOOGLE API CLIENT") ;
					 if(Games.Videos.isCaptureSupported(finapi))UnityPlayer.UnitySendMessage("Komunikacija", "ProverioSnimanje","moze" );
					 else UnityPlayer.UnitySendMessage("Komunikacija", "ProverioSnimanje","nemoze" );
					}
				}
			});
		}
		
		
		
		
		public void TestGoogleApiClient(GoogleApiClient finApiCl)
		{
			// Registers an overlay-state listener on the given client and opens the video-capture
			// overlay.
			final GoogleApiClient finapi = finApiCl;
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					// Removes any listener left from an earlier call before registering a new one;
					// failures here are ignored.
					try
					{
					Games.Videos.unregisterCaptureOverlayStateChangedListener(finapi);
					}catch (Exception error) { }
					
					// With a null client, no listener is registered and no overlay is opened.
					if(finapi == null) Log.i("Unity","GOOGLE API CLIENT JE NULL") ;
					else 
					{	
						Log.i("Unity","VRACAM GOOGLE API CLIENT") ;
							Games.Videos.registerCaptureOverlayStateChangedListener(finapi,new Videos.CaptureOverlayStateListener() {


								@Override
								public void onCaptureOverlayStateChanged(int overlayState) 
								{
									// Capture start and stop are only logged. The game is told
									// prikazan when the overlay is shown and sklonjen when it is
									// dismissed, and dismissal also unregisters the listener.
									if(overlayState==Videos.CAPTURE_OVERLAY_STATE_CAPTURE_STARTED) Log.i("Unity","CAPTURE_OVERLAY_STATE_CAPTURE_STARTED") ;
								    else if(overlayState==Videos.CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED) Log.i("Unity","CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED") ;
									else if(overlayState==Videos.CAPTURE_OVERLAY_STATE_DISMISSED)
									{
										Log.i("Unity","CAPTURE_OVERLAY_STATE_DISMISSED") ;
										UnityPlayer.UnitySendMessage("Komunikacija", "ZavrsenoSnimanjeVidea","sklonjen" );
										try
										{
										Games.Videos.unregisterCaptureOverlayStateChangedListener(finapi);
										}catch (Exception error) { }
									}  
									else if(overlayState==Videos.CAPTURE_OVERLAY_STATE_SHOWN)
									{
										Log.i("Unity","CAPTURE_OVERLAY_STATE_SHOWN") ;
										UnityPlayer.UnitySendMessage("Komunikacija", "ZavrsenoSnimanjeVidea","prikazan" );
									}
							}
							});
							
							
							// The capture overlay opens as an activity under recordVideoId; its
							// result goes through onActivityResult like any other.
							Intent intent = Games.Videos.getCaptureOverlayIntent(finapi);
							startActivityForResult(intent, recordVideoId); 
						} 
				}
			});
		}
		

	public void CancelNotification(int id)
	{
		// Rebuilds a PendingIntent to MyReceiver with the same request code used when scheduling.
		// PendingIntent matching ignores extras, so this matches the alarm that
		// NotifikacijaStandardna set for that id. Both the PendingIntent and any alarm using it
		// are then cancelled.
		final AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MyReceiver.class);

		final PendingIntent alarmIntent = PendingIntent.getBroadcast(this, id, intent, 0);
		alarmIntent.cancel();
		alarmMgr.cancel(alarmIntent);
	}
		
	public void NotifikacijaStandardna(String textNotif,int idNot,int vreme)
	{
		// The delay is in seconds and is widened to long before multiplying, so the product cannot
		// overflow an int. For example, vreme 3600 adds 3,600,000 ms to the current time.
		long finalnoVreme = vreme*1000L;
		finalnoVreme += System.currentTimeMillis() ;

		// Only a negative delay large enough to outweigh the current epoch time fails this check.
		if(finalnoVreme >= 0)
		{
			Intent intent = new Intent(this, MyReceiver.class);
			intent.putExtra("subject_key",textNotif);
			intent.putExtra("id",idNot);
			AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE); 
			// The notification id also serves as the request code, with FLAG_UPDATE_CURRENT, so
			// scheduling the same id again replaces the text and the fire time of the earlier
			// alarm.
			PendingIntent alarmIntent = PendingIntent.getBroadcast(this, idNot, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC_WAKEUP fires at a wall-clock time and wakes the device. MyReceiver gets the text
			// under subject_key and the id under id.
			alarmMgr.set(AlarmManager.RTC_WAKEUP,finalnoVreme,alarmIntent);
			Log.i("Unity", "Notif je ---> " +textNotif + " id je: " + idNot  + " za vreme: " + finalnoVreme) ;
		}
	}

		public void  izbrisiNotifikaciju(int idNotifikacije)
	{
		// Cancels both the pending alarm and any notification already shown with this id.
		NotificationManager NM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		if(Context.NOTIFICATION_SERVICE !=null)  
		{
			CancelNotification(idNotifikacije);
			NM.cancel(idNotifikacije);
			Log.i("Unity", "Brisem notif. Sve");
		}
	}
	
	
	public void BrisiSveNotifikacije(String arg)
	{
		// Clears the fixed ids 100 through 121, 22 in all. A notification scheduled under any
		// other id is left alone.
		izbrisiNotifikaciju(100);
		izbrisiNotifikaciju(101);
		izbrisiNotifikaciju(102);
		izbrisiNotifikaciju(103);
		izbrisiNotifikaciju(104);
		izbrisiNotifikaciju(105);
		izbrisiNotifikaciju(106);
		izbrisiNotifikaciju(107);
		izbrisiNotifikaciju(108);
		izbrisiNotifikaciju(109);
		izbrisiNotifikaciju(110);
		izbrisiNotifikaciju(111);
		izbrisiNotifikaciju(112);
		izbrisiNotifikaciju(113);
		izbrisiNotifikaciju(114);
		izbrisiNotifikaciju(115);
		izbrisiNotifikaciju(116);
		izbrisiNotifikaciju(117);
		izbrisiNotifikaciju(118);
		izbrisiNotifikaciju(119);
		izbrisiNotifikaciju(120);
		izbrisiNotifikaciju(121);
	}
	
	
  	//***************************************************************
    @Override	
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) 
    {
        // Only ACTION_MULTIPLE events are injected here directly. Other key events take the normal
        // dispatch path, where onKeyDown and onKeyUp below inject them into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
        // The injection result is returned as whether the event was handled; the touch and
        // generic-motion overrides below do the same.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }	    
	//***************************************************************
      
     
	  //ADMOB BANNER
	  void UcitajBanner()
	  {
		// Builds a standard-size AdMob banner and loads it into a full-screen RelativeLayout layer
		// above the Unity view.
		adMobbannerView = new AdView(this);
		adMobbannerView.setAdSize(AdSize.BANNER);
		adMobbannerView.setAdUnitId(AdMobBannerBroj);

		banerWraper =new RelativeLayout(this);
		
		// The layer fills the window, while the banner wraps its content and is anchored at the
		// bottom centre.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		// The layer is added to the window now, still empty; the banner view joins it only once an
		// ad has loaded.
		addContentView(banerWraper,params);
		adMobbannerView.setLayoutParams(adParams);

		
		
        // add AdListener
        adMobbannerView.setAdListener(new AdListener() 
		{
			
			public void onAdOpened() 
			{
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}
			
			public void onAdFailedToLoad(int errorCode)
			{
				Log.i(TAG, "banner onAdFailedToLoad");
			}
			
			public void onAdLoaded() 
			{
				Log.i(TAG, "banner onAdLoaded");
				// The view is added only on the first successful load; a later load must not add
				// the same view to the layer a second time.
				if(banerWraper.getChildCount() == 0)
				banerWraper.addView(adMobbannerView);
			}
			
			
			public void onAdClosed() 
			{
				Log.i(TAG, "banner onAdClosed");
			}
			
			public void onAdLeftApplication()
			{
				// Code to be executed when the user has left the app.
			}
		});
		adMobbannerView.loadAd(new AdRequest.Builder().build());
		
        // The layer starts hidden and becomes visible only when the game calls PrikaziBaner, or
        // UpaliBanner with yes.
        SkloniBaner("ssss");

    }
	  
	  
	 
	  
	   public void PrikaziBaner(String arg)
	    {
	    	Log.i("Reklame", " PrikaziBaner ");
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					// Premium status is checked again at show time, so once the premium flag is
					// set, the banner stays hidden.
					if(!isAppPremium() )
					{
							if(banerWraper!=null)
							{banerWraper.setVisibility(RelativeLayout.VISIBLE);}
					}
				}
			});
	    	
	    }
	   
	    public void SkloniBaner(String arg)
	    {
	    	Log.i("Reklame", " SkloniBaner ");

			runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					// banerWraper is null for premium users, for whom no banner was built.
					if(banerWraper!=null)
						banerWraper.setVisibility(RelativeLayout.INVISIBLE);
				}
			});
	    }
	   
	    public void UpaliBanner(String arg)
	    {
	    	// Any value other than yes hides the banner.
	    	if(arg.equals("yes")) PrikaziBaner("sss");
	    	else  SkloniBaner("sss");
	    }

	    public int ReturnCurrentAppVersion()
	    {
	    	return 10;
	    }

	    public void SetNativeAdsPathForImages(final String s)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// Each call adds another invisible full-screen layer and replaces
					// nativeAdsModelDreamingCloud; the new layer is passed to NativeAdsModel as
					// the ad's container.
					RelativeLayout nativeAdWrapperForDreaming = new RelativeLayout(UnityPlayerActivity.this);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					addContentView(nativeAdWrapperForDreaming, lp);
					nativeAdWrapperForDreaming.setVisibility(View.INVISIBLE);

					//Load native ad
					nativeAdsModelDreamingCloud = new NativeAdsModel(UnityPlayerActivity.this, NativeAdsModel.NativeAdLocation.DREAMING_CLOUD, nativeAdWrapperForDreaming);
					nativeAdsModelDreamingCloud.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface()
					{
						@Override
						public void NativeAdsLoaded(NativeAdsModel.NativeAdData nativeAdData)
						{
							// The four ad fields go to the game one at a time, then UcitanNativeAd
							// with ima marks the ad as ready. NativeAdDestroyed sends nema
							// instead.
							UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdTitle", nativeAdData.getNativeAdTitle());
							UnityPlayer.UnitySendMessage("Komunikacija", "PodesiCallToAction", nativeAdData.getNativeAdCallToAction());
							UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdChoiceUrl", nativeAdData.getAdChoiseUrl());
							UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdBody", nativeAdData.getAdBodyText());
							UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAd", "ima");
						}

						@Override
						public void NativeAdDestroyed()
						{
							Log.i("NATIVE_AD_TAG", "native ad location  destroyed");
							UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAd", "nema");
						}
					});

					// The image path from the game is set before loading starts.
					nativeAdsModelDreamingCloud.setNativeLogoImagePath(s);
					nativeAdsModelDreamingCloud.LoadNativeAd();
				}
			});
		}

		public void KliknutoDugmeInstall(String s)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// The install button and a click on the whole ad both open the same native ad.
					// Either one requires that SetNativeAdsPathForImages has already set
					// nativeAdsModelDreamingCloud.
					nativeAdsModelDreamingCloud.OpenNativeAd();
				}
			});
		}

		public void KliknutCeoOglas(String s)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					nativeAdsModelDreamingCloud.OpenNativeAd();
				}
			});
		}

		public void ProveriInterstitial(String s)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// Replies ProverioInterstitial with ima or nema, based on the helper's answer.
					if(interstitialHelper.ProveriInterstitial())UnityPlayer.UnitySendMessage("Komunikacija", "ProverioInterstitial", "ima");
					else UnityPlayer.UnitySendMessage("Komunikacija", "ProverioInterstitial", "nema");
				}
			});
		}
}
