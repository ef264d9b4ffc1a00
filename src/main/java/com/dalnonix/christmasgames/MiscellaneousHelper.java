/*
 * Connects a Unity game to Android features. Store, web and social pages open through ACTION_VIEW
 * intents. A bundled picture, or a file the caller names, is shared through ACTION_SEND, and saved
 * pictures are copied into the public DCIM folder and registered with MediaStore. FAQ and credits
 * pages are shown in a full-screen WebView dialog that the constructor builds once. PackageManager
 * checks decide between app and web targets and are reported back to Unity with UnitySendMessage
 * to the "Komunikacija" object, the ExternalGamesInstalled string collects flags across calls
 * until a report clears it, and the static tipShareSlike and jezikShare fields choose the share
 * text.
 */
package com.dalnonix.christmasgames;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MiscellaneousHelper {

	/**
	 * Built once in the constructor and reused by both FAQ and credits; each show call only
	 * changes the title and the loaded URL.
	 */
	Dialog webViewDialog;
	/* Vrednost 0 bira tekst za preuzimanje igre, ostale vrednosti tekst o bojenju */
	public static int tipShareSlike = 0;
	/**
	 * Language key read by DefaultShareSlike; it must match a case label in
	 * VratiTextZaTwitterPhoto, otherwise the default text is used.
	 */
	public static String jezikShare ="Engleski";

	/**
	 * Used as the mailto recipient in ContactUS, with emailSubject as the subject line.
	 */
	private String contactEmail = "support@studio.example";
	private String emailSubject = "My Santa Claus Android OS Feedback";
	private String rateLink = "https://play.google.com/store/apps/details?id=com.dalnonix.christmasgames";

	private String privacyLink = "http://studio.example/privacy-policy/";

	/**
	 * These three URLs are opened unchanged with ACTION_VIEW; the system picks whichever installed
	 * app or browser handles them.
	 */
	String VK_url = "http://vkontakte.ru/examplestudio";
	String YOUTUBE_url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID";
	String Viber_url = "http://hyperurl.co/examplestudioviber";

	String FACEBOOK_appurlPage  = "fb://page/000000000000001";
	String FACEBOOK_weburlPage = "https://www.facebook.com/pages/Example-Studio/000000000000001";
	String FACEBOOK_appurlCompany = "fb://page/000000000000002";
	String FACEBOOK_weburlCompany = "https://www.facebook.com/ExampleStudio";
	String TWITTER_url = "https://twitter.com/ExampleStudio";


	public Activity activityInstance = null;
	
	public boolean logEnabled = false;

	/**
	 * The WebView inside webViewDialog, looked up once in initializeFAQWebView and reused by every
	 * page load.
	 */
	WebView wb;

	//*****************************
	public MiscellaneousHelper(Activity activity, boolean isLogEnabled) {
		// The activity is used right away to build the dialog, so it must be non-null when the
		// constructor runs.
		activityInstance = activity;
		logEnabled = isLogEnabled;
		initializeFAQWebView();
	}
	

	/**
	 * Picks the share text in two steps: tipShareSlike 0 selects the download message with
	 * hashtags, and any other value selects the coloring message; the language key then picks one
	 * translation. For example, tipShareSlike 0 with "Srpski" returns the Srpski download line. An
	 * unknown key gets the default text, and a null key throws NullPointerException because a
	 * String switch calls hashCode.
	 */
	String VratiTextZaTwitterPhoto(String jezik)
	{
		String tekst="";
		if( tipShareSlike == 0) {
			// 140 is only the initial capacity; StringBuilder grows if a message is longer.
			StringBuilder poruka = new StringBuilder(140);
			switch (jezik) {
				// @formatter:off
				case "Engleski":  poruka.append("Download #MySantaClaus, #Android #Game, by @ExampleStudio: http://smarturl.it/ExampleGameLink");break;
				case "Francuski": poruka.append("Télécharger #MonPereNoel #Android #jeux, de @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Spanski": poruka.append("Descarga #MiPapaNoel, #Android #juegos, de @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Portugalski": poruka.append("Descarregar #MySantaClaus, #Android #jogos, por @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Nemacki": poruka.append("Herunterladen #MySantaClaus #Android #spiele @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Holandski": poruka.append("Downloaden #MySantaClaus #Android #spelletjes door @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Indonezanski": poruka.append("Unduh #MySantaClaus #Android #permainan, oleh @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Malezijski": poruka.append("Muat turun #MySantaClaus #Android #permainan, oleh @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Ruski": poruka.append("\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u0435 #MySantaClaus #Android \u202a#\u200e\u0438\u0433\u0440\u044B, @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Srpski": poruka.append("Preuzmi #MySantaClaus, #Android #igrica, @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Hrvatski": poruka.append("Preuzmi #MySantaClaus, #Android #igrica #djedmraz, @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Vietnamski": poruka.append("T\u1ea3i v\u1ec1 #MySantaClaus, #Android  #tr\u00f2ch\u01a1i @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Turski": poruka.append("Indir #MySantaClaus #Android #oyun @ExampleStudio tarafından: http://smarturl.it/ExampleGameLink"); break;
				case "Tajlandski": poruka.append("\u0e14\u0e32\u0e27\u0e19\u0e4c\u0e42\u0e2b\u0e25\u0e14 #MySantaClaus #\u0e40\u0e01\u0e21\u0e1f\u0e23\u0e35\u202c\u202a @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Kineski": poruka.append("\u4e0b\u8f7d #MySantaClaus, #Android #\u200e\u904a\u6232, @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				case "Arapski": poruka.append("\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062d\u062f\u064a\u062b \u0627\u0644\u0639\u0627\u0628 \u0628\u0627\u0628\u0627 \u062a\u062d\u0645\u064a\u0644 \u0628\u0644\u062f\u064a \u0633\u0627\u0646\u062a\u0627 \u0643\u0644\u0648\u0632 #\u200f\u0623\u0644\u0639\u0627\u0628\u202c @ExampleStudio: http://smarturl.it/ExampleGameLink"); break;
				// @formatter:on
				default: poruka.append("Download #MySantaClaus, #Android #Game, by @ExampleStudio: http://smarturl.it/ExampleGameLink");
			}

			tekst = poruka.toString();
		}
		else
		{
			StringBuilder poruka = new StringBuilder(140);
			switch (jezik) {
			case "Engleski":  poruka.append("Great coloring time with My Santa Claus. Get it now: http://smarturl.it/ExampleGameLink"); break;
			case "Francuski": poruka.append("Un excellent moment pour colorier Mon Pere Noel. Obtenez-le maintenant: http://smarturl.it/ExampleGameLink"); break;
			case "Spanski": poruka.append("Grandes momentos para colorear te esperan con Mi Papa Noel. Descárgala ya. http://smarturl.it/ExampleGameLink"); break;
			case "Portugalski": poruka.append("Magníficos momentos de pintura com Meu Papai Noel. Obtenha-a agora mesmo: http://smarturl.it/ExampleGameLink"); break;
			case "Nemacki": poruka.append("Großartige Malzeiten mit Mein Weihnachtsmann. Jetzt erhältlich: http://smarturl.it/ExampleGameLink"); break;
			case "Holandski": poruka.append("Veel kleurplezier met Mijn Kerstman. Nu downloaden: http://smarturl.it/ExampleGameLink"); break;
			case "Indonezanski": poruka.append("Nikmati kegiatan mewarnai dengan My Santa Claus. Dapatkan aplikasi ini sekarang juga: http://smarturl.it/ExampleGameLink"); break;
			case "Malezijski": poruka.append("Waktu terbaik untuk mewarna bersama My Santa Claus. Dapatkannya sekarang: http://smarturl.it/ExampleGameLink"); break;
			case "Ruski": poruka.append("Классное время для раскрашивания с приложением Мой Дед Мороз. Скачайте сразу: http://smarturl.it/ExampleGameLink"); break;
			case "Srpski": poruka.append("Uživancija uz igricu Moj Deda Mraz! Preuzmi i ti: http://smarturl.it/ExampleGameLink"); break;
			case "Hrvatski": poruka.append("Uživancija uz igricu Moj Djed Mraz! Preuzmi i ti: http://smarturl.it/ExampleGameLink"); break;
			case "Vietnamski": poruka.append("Tận hưởng trò chơi tô màu với Của Tôi Ông Già Noel. Tải ngay: http://smarturl.it/ExampleGameLink"); break;
			case "Turski": poruka.append("Benim Noel Baba ile boyama sayesinde harika zaman geçirin. Hemen alın: http://smarturl.it/ExampleGameLink"); break;
			case "Tajlandski": poruka.append("เวลาของการระบายสีที่ยอดเยี่ยม http://smarturl.it/ExampleGameLink"); break;
			case "Kineski": poruka.append("使用我的 聖誕 老人着色的美好时光。现在就获取它： http://smarturl.it/ExampleGameLink"); break;
			case "Arapski": poruka.append("تحميل الحديث العاب بابا تحميل بلدي سانتا كلوز #وقت تلوين رائع مع بلدي سانتا كلوز . احصل عليه الآن:  http://smarturl.it/ExampleGameLink"); break;
			default:  poruka.append("Great coloring time with My Santa Claus. Get it now: http://smarturl.it/ExampleGameLink");
			}
			tekst = poruka.toString();

		}
		return tekst;
	}

	/*Prikazuje toast sa zadatim tekstom*/
	public void Toastuj(final String poruka) {
		// Uses the application context so the toast does not depend on the activity window;
		// LENGTH_LONG keeps it visible for the longer system duration.
		Context context = activityInstance.getApplicationContext();
		CharSequence text = poruka;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public void MoreGames(String stosad) {
		// Opens the developer's store listing with ACTION_VIEW; like the other startActivity calls
		// here, it throws ActivityNotFoundException if no app can handle the URI.
		Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activityInstance.startActivity(intent);
	}

	public void ContactUS() {
		// Builds a plain-text debug report from device model, SDK level, Wi-Fi state and memory
		// figures, then offers it as the body of an email.
		Log.i("Unity", "MailTo funkcija");

		String subject = emailSubject;

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) activityInstance
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		// Integer division by 1048576 (1024 × 1024) turns bytes into whole megabytes, e.g.
		// 3221225472 bytes gives 3072, and any remainder is dropped.
		long availableMegs = mi.availMem / 1048576L;

		long totalMegs = 0L;
		NetworkInfo wifi = ((ConnectivityManager) activityInstance
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without Wi-Fi has no Wi-Fi network info.
		boolean boolwifi = wifi != null && wifi.isConnectedOrConnecting();
		// MemoryInfo.totalMem exists only from API 16 (JELLY_BEAN); below that totalMegs stays 0
		// and the Total Space line is left out of the report too.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			totalMegs = mi.totalMem / 1048576L;

		String st = "\nDebug-infos:";
		st += "\n - Device Model: " + Build.MANUFACTURER + "  Name: "
				+ Build.MODEL + " (" + Build.PRODUCT + ")";
		st += "\n - Operating System: " + Build.VERSION.SDK_INT;

		// The line is only added when Wi-Fi is connected or connecting; otherwise the report has
		// no Internet line at all.
		if (boolwifi == true)
			st += "\n - Internet: WIFI";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			st += "\n - Total Space: " + String.valueOf(totalMegs);
		// This value comes from MemoryInfo.availMem, the available memory reported by
		// ActivityManager, in megabytes.
		st += "\n - Free Space: " + String.valueOf(availableMegs);

		// ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser lets
		// the user pick one even if a default is set.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", contactEmail, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, st);
		activityInstance.startActivity(Intent.createChooser(emailIntent,
				"Send email..."));
	}

	public void Rate() {
		// Opens this game's store page through ACTION_VIEW.
		Uri uri = Uri.parse(rateLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activityInstance.startActivity(intent);
	}

	public void OpenPrivacy() {
		// Opens the privacy policy page in whatever app handles the http URI.
		Uri uri = Uri.parse(privacyLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activityInstance.startActivity(intent);
	}

	public void CallFollowVK() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(VK_url));
		activityInstance.startActivity(i);
	}

	public void CallSubscribeYoutube() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(YOUTUBE_url));
		activityInstance.startActivity(i);
	}

	public void CallSubscribeViber() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(Viber_url));
		activityInstance.startActivity(i);
	}

	public void CallFBLikePage() {
		String urlPravi;
		if (isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext()))
			urlPravi = FACEBOOK_appurlPage;
		else
			urlPravi = FACEBOOK_weburlPage;

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlPravi));
		activityInstance.startActivity(i);
	}

	public void CallFBLikeCompany() {
		String urlPravi;
		// Same choice as CallFBLikePage, but between the company URIs.
		if (isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext()))
			urlPravi = FACEBOOK_appurlCompany;
		else
			urlPravi = FACEBOOK_weburlCompany;

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlPravi));
		activityInstance.startActivity(i);
	}

	public void CallFollowOnTwitter() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(TWITTER_url));
		activityInstance.startActivity(i);
	}

	/**
	 * One character per package checked, in call order: 'i' if installed, 'n' if not. Three
	 * ProveriDownload calls where only the first and third packages are installed give "ini".
	 */
	String ExternalGamesInstalled = "";

	public void ResetStringGamesInstalled(String prosledjeno) {
		// Clears the accumulated flags so the next round of checks starts from an empty string.
		ExternalGamesInstalled = "";
	}

	public void ProveriDownload(String nazivPaketa) {
		// Appends one flag; the caller must call this once per package in a fixed order and then
		// VratiNakonProvere, because Unity reads the flags by position.
		if (isPackageInstalled(nazivPaketa, activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";
	}

	public void VratiNakonProvere() {
		Log.i("Unity", "VratiNakonProvere instalirane su: " + ExternalGamesInstalled);
		// Sends the collected flags to Unity and then clears them, so each report holds only the
		// checks made since the previous reset.
		UnityPlayer.UnitySendMessage("Komunikacija", "VracaNakonProvere", ExternalGamesInstalled);
		ResetStringGamesInstalled("sss");
	}


	public void ProveriDownloadObican(String nazivPaketa) {
		// Checks four fixed packages in this order and appends one flag each, e.g. "inni" when
		// only the first and fourth are installed. Flags left over from earlier ProveriDownload
		// calls stay in front of these four.
		if (isPackageInstalled("com.mycatemma.virtualpet", activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";

		if (isPackageInstalled("com.mashathedog.myvirtualpet", activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";

		if (isPackageInstalled("com.mytooth.virtualpet", activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";

		if (isPackageInstalled("com.oscarthecat.myvirtualpet", activityInstance.getApplicationContext()))
			ExternalGamesInstalled += "i";
		else
			ExternalGamesInstalled += "n";


		Log.i("Unity", "ProveriDownloadObican instalirane su: " + ExternalGamesInstalled);
		UnityPlayer.UnitySendMessage("Komunikacija", "VracaNakonProvere", ExternalGamesInstalled);
		ResetStringGamesInstalled("sss");
	}

	public void ProveriInstaliraneAplikacije() {
		// youtube
		if (isPackageInstalled("com.google.android.youtube",activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","youtube");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","youtube");


		// twitter
		if (isPackageInstalled("com.twitter.android", activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","Twitter");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","Twitter");

		// FB
		if (isPackageInstalled("com.facebook.katana", activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","Facebook");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","Facebook");

		// vkontakte
		if (isPackageInstalled("com.vkontakte.android", activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","vkontakte");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","vkontakte");

		// instagram
		if (isPackageInstalled("com.instagram.android", activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","instagram");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","instagram");

		// viber
		if (isPackageInstalled("com.viber.voip", activityInstance.getApplicationContext()))
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoImaInstalirane","viber");
		else
			UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane","viber");

		// tumblr
		UnityPlayer.UnitySendMessage("Komunikacija", "PodesavamAkoNemaInstalirane",
						"tumblr");
	}
	public void CallShareGameDefaultImage(String jezik) {
		// Decodes the bundled drawable, writes it as image.jpg in the external cache, and
		// overwrites the previous file. It then sends it with the localized text to any app that
		// accepts ACTION_SEND.
		Bitmap bm = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);

		File f = new File(activityInstance.getExternalCacheDir() + "/image.jpg");
		try {
			FileOutputStream outStream = new FileOutputStream(f);
			// Quality 100 is the JPEG maximum for Bitmap.compress.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			// Any write failure is rethrown unchecked, so no share intent is started and the
			// exception reaches the caller.
			throw new RuntimeException(e);
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
		share.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(jezik));
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		activityInstance.startActivity(share);
	}

	/**
	 * Same as CallShareGameDefaultImage, but restricted to the Twitter app. If that app is
	 * missing, startActivity throws ActivityNotFoundException, which is not caught here.
	 */
	public void CallTweetShareDefaultImage(String jezik) {

		Bitmap bm = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);

		File f = new File(activityInstance.getExternalCacheDir() + "/image.jpg");

		try {
			FileOutputStream outStream = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
		share.putExtra(Intent.EXTRA_TEXT, VratiTextZaTwitterPhoto(jezik));
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		share.setPackage("com.twitter.android");
		activityInstance.startActivity(share);
	}

	public void CallInstagramShareDefaulImage(String nesto) {
		// Shows the non-cancelable loading dialog before sharing; onResume dismisses it when the
		// user comes back.
		Loader("nesto");
		Bitmap bm = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);

		File f = new File(activityInstance.getExternalCacheDir() + "/image.jpg");

		try {
			FileOutputStream outStream = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_SUBJECT, "Check out this game");
		// Instagram gets the image with an empty caption text.
		share.putExtra(Intent.EXTRA_TEXT, "");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		share.setPackage("com.instagram.android");
		activityInstance.startActivity(share);
	}

	public void CallShareSlikeFBDefaulImage(String nesto) {

		// The outer catch swallows every exception, including the RuntimeException from the inner
		// catch, so a failure just returns with the loading dialog still showing.
		try {
			Loader("nesto");
			Bitmap bm = BitmapFactory.decodeResource(activityInstance.getResources(), R.drawable.sl1024x500);

			File f = new File(activityInstance.getExternalCacheDir() + "/image.jpg");

			try {
				FileOutputStream outStream = new FileOutputStream(f);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
				outStream.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			Log.i("EclipseLOG", "ShareSlikeFB");
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			shareIntent.setPackage("com.facebook.katana");
			activityInstance.startActivity(shareIntent);

		} catch (Exception e) {}
	}

	public  void OtvoriExternuIgru(String ime)
	{

		// If the package is installed it is launched; otherwise its store page is opened by
		// package name.
		if (isPackageInstalled(ime, activityInstance.getApplicationContext()))
		{
			startNewActivity(ime);
		}
		else
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+ime.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activityInstance.startActivity(intent);
		}
	}

	public void startNewActivity(String packagename) {
		Intent intent = activityInstance.getPackageManager().getLaunchIntentForPackage(packagename);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activityInstance.startActivity(intent);
			// Finishing this activity closes the current game after the other app starts.
			activityInstance.finish();
		}
		else {
			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse("market://details?id=" + packagename));
			activityInstance.startActivity(i);
		}
	}

	public void OsveziGaleriju(String mCurrentPhotoPath)
	{

		Log.i("Unity", "Osvezi galerijuuuuuuuuu");
		Log.i("Unity", mCurrentPhotoPath);
		// Copies the picture into DCIM/"My Santa Claus" under its original file name, then inserts
		// a MediaStore row whose DATA points at the copy. It broadcasts a media scan so galleries
		// show it, and toasts only after all of that succeeds.
		File src = new File(mCurrentPhotoPath);
		String filename = src.getName();
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File dst1 = new File(dir, "My Santa Claus");
		if (!dst1.exists()) {
			dst1.mkdirs();
		}
		// A file with the same name already in the folder is overwritten, because FileOutputStream
		// truncates it.
		File dst = new File(dst1.getAbsolutePath() + File.separator + filename);


		try {
			copy(src, dst);
			String stringFile = dst.getAbsolutePath();

			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.TITLE, "My Santa Claus");
			values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "My Santa Claus");
			// DATE_TAKEN is stored in milliseconds since the epoch, the unit
			// System.currentTimeMillis returns.
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());

			values.put(MediaStore.Images.ImageColumns.BUCKET_ID, "My Santa Claus");
			values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "My Santa Claus");
			values.put(MediaStore.Images.ImageColumns.DATA, stringFile);

			ContentResolver cr = activityInstance.getContentResolver();
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(dst);
			mediaScanIntent.setData(contentUri);
			activityInstance.sendBroadcast(mediaScanIntent);
		    Toastuj("Saved to Phone Gallery");
		}
		catch (Exception e)
		{
			// Any failure from the copy or the MediaStore insert is only logged, so no toast
			// appears and the caller is not told.
			Log.i("Unity", "Baca Exception mamu li mu jebem " + e.toString());
		}
	}
	/**
	 * Helper method to copy files from source to destination
	 *
	 * @param src source file
	 * @param dst destination file
	 * @throws IOException
	 */
	public void copy(File src, File dst) throws IOException {
		// The input is opened before the try block, so a missing source throws
		// FileNotFoundException before anything is created. After that, finally closes both
		// streams on success or failure.
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(dst);
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			// Asks the channel to transfer the whole source size in one call, starting at offset
			// 0.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			inStream.close();
			if (outStream != null)
				outStream.close();
		}
	}

	    //////////////////////////////
	private AlertDialog mAlertBuilder;

	/**
	 * This class does not extend Activity, so the system never calls this method; the host must
	 * call it to close the loading dialog left by the share methods.
	 */
	protected void onResume() {
		if(mAlertBuilder != null)
		{
			mAlertBuilder.dismiss();
		}
	}

	/**
	 * Shares a caller-given file with Instagram only; any exception, including a missing app, is
	 * swallowed.
	 */
	public void ShareSlikeIN(String path)
	{
		try {
			Loader("nesto");
			Log.i("EclipseLOG", "ShareSlikeIN");
			Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			File media = new File(path);
			Uri uri = Uri.fromFile(media);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "");
			shareIntent.setPackage("com.instagram.android");
			activityInstance.startActivity(shareIntent);

		} catch (Exception e) {
			;
		}
	}

	/**
	 * Shares a caller-given file with Twitter, together with the text VratiTextZaTwitterPhoto
	 * picks for the given language key.
	 */
	public void ShareSlikeTW(String path, String jezik)
	{
		try {
			Loader("nesto");
			Log.i("EclipseLOG", "ShareSlikeTwiiter");
			Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			File media = new File(path);
			Uri uri = Uri.fromFile(media);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			String tekst = VratiTextZaTwitterPhoto(jezik);
			shareIntent.putExtra(Intent.EXTRA_TEXT, tekst);
			shareIntent.setPackage("com.twitter.android");
			activityInstance.startActivity(shareIntent);

		} catch (Exception e) {
			;
		}
	}


	/**
	 * Shares the file with the Facebook app with no text; failures are swallowed like in
	 * ShareSlikeIN.
	 */
	public void ShareSlikeFB(String path)
	{
		try{
			Loader("nesto"); Log.i("EclipseLOG", "ShareSlikeFB");
		Intent shareIntent = new Intent(
				android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");

		File media = new File(path);
		Uri uri = Uri.fromFile(media);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setPackage("com.facebook.katana");
		activityInstance.startActivity(shareIntent);

		}catch (Exception e){;}
	}

	public void TumbrlShareSlike(String path, String jezik)
	{

		}

	/**
	 * Uses the static jezikShare rather than a parameter for the text, and has no package
	 * restriction. It also has no try block, so startActivity failures reach the caller.
	 */
	public  void DefaultShareSlike(String path)
	{

	Loader("nesto"); Log.i("EclipseLOG", "ShareSlikeDefault");
	Intent shareIntent = new Intent(
			android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/*");

	File media = new File(path);
	Uri uri = Uri.fromFile(media);
	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	String tekst =VratiTextZaTwitterPhoto(jezikShare);
		shareIntent.putExtra(Intent.EXTRA_TEXT, tekst);
	activityInstance.startActivity(shareIntent);

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent; that exception is
	 * the only signal for "not installed".
	 */
	public  boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;}
		return installed; }

	///////////////////////////////

	public void Loader(String nesto)
	{
		// A new dialog replaces the field on every call. It is not cancelable, so Back cannot
		// close it; only onResume dismisses it.
		mAlertBuilder = new AlertDialog.Builder(activityInstance).create();
		mAlertBuilder.setCancelable(false);
		mAlertBuilder.setTitle(R.string.please_wait_title);

		final View mAlertCustomView = activityInstance.getLayoutInflater().inflate(R.layout.view_loading, null);

		mAlertBuilder.setView(mAlertCustomView);

		mAlertBuilder.show();
	}


	/// FAQ
	private void initializeFAQWebView() {
		// Uses the translucent full-screen, no-title theme, and the window layout is forced to
		// MATCH_PARENT in both directions.
		webViewDialog = new Dialog(activityInstance, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		webViewDialog.setContentView(R.layout.web_view_dialog);
		webViewDialog.setCancelable(true);
		webViewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		wb = (WebView) webViewDialog.findViewById(R.id.webView1);
		wb.setWebViewClient(new HelloWebViewClient());
		// JavaScript is enabled for every page loaded into this WebView, including the FAQ and
		// credits pages.
		wb.getSettings().setJavaScriptEnabled(true);
		webViewDialog.dismiss();
		ImageView closeButton = (ImageView) webViewDialog.findViewById(R.id.closeImageBtn);
		// The close image is the dismiss path besides Back, which works because the dialog is
		// cancelable.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 CloseWebViewDialog();
			}
		});
	}

	public void ShowWebViewDialog(String lokacija) {
		String url = "";
		// The title is set before show, so the dialog never appears with the previous page's
		// title.
		PodesiNaslovDijaloga("FAQ");
		webViewDialog.show();

		// The locale comes from CallFAQ, e.g. "sr_RS" gives the FAQ URL with ?locale=sr_RS.
		url="http://studio.example/faq/?locale="+lokacija;

		wb.loadUrl(url);
	}


	public void ShowWebViewCreditsDialog() {
		String url = "";
		PodesiNaslovDijaloga("Credits");
		webViewDialog.show();

		// The credits page has no locale parameter, so every language loads the same URL.
		url = "http://studio.example/credits/santa-clause/";

		wb.loadUrl(url);
	}

	public void PodesiNaslovDijaloga(String slovani_naslov)
	{
		// Looks the title view up on every call instead of caching it, since the dialog layout is
		// set only once.
		TextView naslov = (TextView)webViewDialog.findViewById(R.id.textView);
		naslov.setText(slovani_naslov);
	}

	public void CloseWebViewDialog() {
		webViewDialog.dismiss();
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load clicked links itself inside the dialog instead
			// of handing them to an external browser.
			return false;
		}
	}

	public void CallFAQ(String jezik) {

		/*
		Engleski
		Francuski
		Spanski
		Portugalski
		Nemacki
		Holandski
		Indonezanski
		Malezijski
		Ruski
		Srpski
		Hrvatski
		Vietnamski
		Turski
		Tajlandski
		Kineski
		Arapski
		*/
		String lokacija = "";
		// Maps the language key to the locale code sent to the FAQ page, e.g. "Ceski" gives
		// "cs_CZ". Unknown keys fall back to "en_US", and a null key throws NullPointerException
		// in the String switch.
		switch (jezik) {
			case "Engleski": lokacija ="en_US"; break;
			case "Ceski": lokacija ="cs_CZ"; break;
			case "Danski": lokacija ="da_DK"; break;
			case "Francuski": lokacija ="fr_FR"; break;
			case "Spanski": lokacija ="es_ES"; break;
			case "Portugalski": lokacija ="pt_PT"; break;
			case "Nemacki": lokacija ="de_DE"; break;
			case "Holandski": lokacija ="nl_NL"; break;
			case "Indonezanski": lokacija ="id_ID"; break;
			case "Malezijski": lokacija ="ms_MY"; break;
			case "Ruski": lokacija ="ru_RU"; break;
			case "Srpski": lokacija ="sr_RS"; break;
			case "Hrvatski": lokacija ="hr_HR"; break;
			case "Vietnamski": lokacija ="vi_VN"; break;
			case "Turski": lokacija ="tr_TR"; break;
			case "Tajlandski": lokacija ="th_TH"; break;
			case "Kineski": lokacija ="zh_CN"; break;
			case "Arapski": lokacija ="ar_SA"; break;
			case "Madjarski": lokacija="hu_HU"; break;
			case "Italijanski": lokacija="it_IT"; break;
			case "Japanski": lokacija="ja_JP"; break;
			case "Koreanski": lokacija="ko_KR"; break;
			case "Norveski": lokacija="no_NO"; break;
			case "Poljski": lokacija="pl_PL"; break;
			case "Rumunski": lokacija="ro_RO"; break;
			case "Svedski": lokacija="sv_SE"; break;

			default: lokacija = "en_US"; break;
		}
		Log.i("Unity", "FAQ  " + jezik);

		// Shows the dialog and loads the FAQ for the chosen locale.
		ShowWebViewDialog(lokacija);
	}

}
