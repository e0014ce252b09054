/*
 * Runs a two-page vocabulary drill screen, built entirely in code, over a SQLite table of word
 * pairs. onCreate builds the view tree, opens the database through DataBaseHelper, counts the rows
 * and shows a random word on each page. Tapping a page's left panel draws a new random row, and
 * tapping its right panel reads that same row again by its remembered id to show the other
 * language. English text is spoken through TextToSpeech while the shared sound flag is on; either
 * top-bar icon toggles the flag, which is written to preferences on destroy or on exit. A touch
 * listener snaps the horizontal scroll to whole-screen pages, and an options menu offers sharing,
 * an about dialog, rating and exit.
 */
package com.ixletix.udskpds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * Also acts as the TextToSpeech init listener, so the engine created in onCreate reports back
 * through onInit on this same object.
 */
public class UdsKpdsActivity extends Activity implements OnInitListener {

	AdView adView;
	LinearLayout turkEngLeftLinearLayout;
	LinearLayout turkEngRightLinearLayout;
	LinearLayout mainLinearLayout;
	LinearLayout engTurkLeftLinearLayout;
	LinearLayout engTurkRightLinearLayout;
	LinearLayout advLinearLayout;
	LinearLayout topLeftLinearLayout;
	LinearLayout topRightLinearLayout;
	LinearLayout bottomMainLinearLayout;
	LinearLayout mainScrollLayout;
	LinearLayout top2LeftLinearLayout;
	LinearLayout top2RightLinearLayout;
	LinearLayout topMainLinearLayout;
	HorizontalScrollView bottomScrollView;
	GradientDrawable advGradientDrawable;
	/**
	 * Ad strip height in pixels, converted from 50 dp in onCreate; topHeight below is used as raw
	 * pixels, not dp.
	 */
	int advHeight;
	int topHeight = 50;
	int downScrollX2;
	int upScrollX2;
	int screenWidth;
	int screenHeight;
	/**
	 * Page 0 of the scroll content is English to Turkish and page 1 is Turkish to English, each
	 * one screenWidth wide.
	 */
	int ilkTireBul;
	int scrollX;
	long downTime;
	long upTime;
	long diffTime;
	ImageView imgTopLeft;
	ImageView imgTopRight;
	SharedPreferences shrdPrefSesDurumu;
	/**
	 * Sound flag read by both English speech paths and both icon listeners; it is loaded once in
	 * onCreate and saved only in onDestroy or cikis.
	 */
	boolean sesDurumu;
	private TextToSpeech tts;
	DataBaseHelper veritabanim;
	public int rastgele_id;
	public int rastgele_id2;
	/**
	 * Id of the row shown on the English-Turkish page; its right panel queries this id, so the
	 * meaning always matches the word on the left.
	 */
	public int tutulan_id;
	/**
	 * Same role as tutulan_id for the Turkish-English page, kept separately so the two pages draw
	 * independently.
	 */
	public int tutulan_id2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences file and key are shared with onDestroy and cikis, so all three must use the
		// same names; the default true means sound starts on at first launch.
		shrdPrefSesDurumu = getSharedPreferences("ayarlar", Activity.MODE_PRIVATE);
		sesDurumu = shrdPrefSesDurumu.getBoolean("ilkses", true);
		advHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Order matters: the main layout must exist before the scroll view and ad strip are added
		// to it, and the scroll view is added first so it sits above the ad strip.
		createMainLayout();
		createBottomScrollView();
		createAdvScreen();

		// Twice the screen width so the horizontal scroll view holds exactly two pages side by
		// side.
		mainScrollLayout = createLinearLayout(screenWidth * 2, screenHeight, LinearLayout.VERTICAL, Gravity.TOP, 0, 0, 0, 0);
		bottomScrollView.addView(mainScrollLayout);

		// Needs mainScrollLayout to exist; the top bar is added before the bottom row, so it
		// stacks above it.
		createTopScreen();

		// Fills the space left under the ad strip and top bar; for example a 800 px screen with a
		// 75 px ad strip and 50 px top bar gives 675 px.
		bottomMainLinearLayout = createLinearLayout(LayoutParams.FILL_PARENT, screenHeight - advHeight - topHeight,
				LinearLayout.HORIZONTAL, Gravity.CENTER, 0, 1, 0, 1);
		mainScrollLayout.addView(bottomMainLinearLayout);

		// The four half-width panels added to this row in sequence fill the two pages: English
		// word, Turkish meaning, then Turkish word, English answer.
		engTurkLeftLinearLayout = createLinearLayout(screenWidth / 2, screenHeight - advHeight - topHeight,
				LinearLayout.HORIZONTAL, Gravity.CENTER, 0, 0, 0, 0);
		engTurkLeftLinearLayout.setBackgroundColor(Color.rgb(46, 102, 143));
		bottomMainLinearLayout.addView(engTurkLeftLinearLayout);

		engTurkRightLinearLayout = createLinearLayout(screenWidth / 2, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL,
				Gravity.CENTER, 0, 0, 0, 0);
		engTurkRightLinearLayout.setBackgroundColor(Color.rgb(198, 17, 66));
		bottomMainLinearLayout.addView(engTurkRightLinearLayout);

		final LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		txtParams.gravity = Gravity.CENTER;
		txtParams.setMargins(2, 0, 2, 0);

		final TextView txtETIngilizceAnlam = new TextView(this);
		txtETIngilizceAnlam.setTextColor(Color.WHITE);
		txtETIngilizceAnlam.setTextSize(16);
		txtETIngilizceAnlam.setLayoutParams(txtParams);
		engTurkLeftLinearLayout.addView(txtETIngilizceAnlam);

		final TextView txtETTurkceAnlam = new TextView(this);
		txtETTurkceAnlam.setTextColor(Color.WHITE);
		txtETTurkceAnlam.setTextSize(16);
		txtETTurkceAnlam.setLayoutParams(txtParams);

		engTurkRightLinearLayout.addView(txtETTurkceAnlam);

		// Must be set up before any query below; a failing copy surfaces as an Error that ends the
		// activity instead of a checked exception.
		veritabanim = new DataBaseHelper(this);

		try {
			veritabanim.createDataBase();

		} catch (IOException e1) {

			throw new Error("Veritabanı oluşturulamadı");

		}
		try {
			veritabanim.openDataBase();
		} catch (SQLException e1) {

			throw e1;

		}
		// Captured as final by every click listener, so all four panels query this one database
		// object.
		final SQLiteDatabase db = veritabanim.getReadableDatabase();

		SQLiteStatement kayitsay = db.compileStatement("SELECT count(*) FROM kelime");

		final long kayitsay1;

		// Row count is read once; the random draws below use it for the whole life of the
		// activity, so rows added later are never picked.
		kayitsay1 = kayitsay.simpleQueryForLong();

		tts = new TextToSpeech(this, this);

		txtETTurkceAnlam.setText("");

		Random rnd = new Random();
		// nextInt(count + 1) yields 0 to count and the loop rejects 0, so the id falls in 1 to
		// count; with 1500 rows each id from 1 to 1500 is equally likely.
		do {
			rastgele_id = rnd.nextInt((int) kayitsay1 + 1);

		}

		while (rastgele_id == 0);

		// At most one row is expected per id; if none matches, the loop body never runs and the
		// label and tutulan_id keep their previous values.
		Cursor kayitlar = db.rawQuery("SELECT * FROM kelime WHERE _id=" + rastgele_id, null);

		while (kayitlar.moveToNext()) {

			txtETIngilizceAnlam.setText(kayitlar.getString(kayitlar.getColumnIndex("inganlam")));
			tutulan_id = kayitlar.getInt(kayitlar.getColumnIndex("_id"));

		}
		kayitlar.close();
		engTurkLeftLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears the previous meaning first so the right panel stays blank until it is
				// tapped for the new word.
				txtETTurkceAnlam.setText("");

				Random rnd = new Random();
				do {
					rastgele_id = rnd.nextInt((int) kayitsay1 + 1);

				}

				while (rastgele_id == 0);

				Cursor kayitlar = db.rawQuery("SELECT * FROM kelime WHERE _id=" + rastgele_id, null);

				while (kayitlar.moveToNext()) {

					String ingilizceKelimeSol = kayitlar.getString(kayitlar.getColumnIndex("inganlam"));
					
					// The first word shown in onCreate is not spoken; speech happens only on these
					// taps.
					if (sesDurumu == true)

					{
						// Only the word before the dash is read aloud
						int tirebul = (ingilizceKelimeSol.indexOf("-"));

						String okunacakKelime = null;

						if (tirebul != -1) {
							try {

								// Cuts one character before the dash, which drops the space in
								// front of it; for "abandon - x", indexOf gives 8 and substring(0,
								// 7) gives "abandon". A dash at index 0 makes the end index
								// negative, the exception is caught, the text stays null and
								// speakOut skips it.
								okunacakKelime = (ingilizceKelimeSol.substring(0, tirebul - 1));

							} catch (StringIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						} else
							okunacakKelime = (ingilizceKelimeSol.substring(0, ingilizceKelimeSol.length()));

						speakOut(okunacakKelime);
					}
					txtETIngilizceAnlam.setText(ingilizceKelimeSol);

					tutulan_id = kayitlar.getInt(kayitlar.getColumnIndex("_id"));

				}
				kayitlar.close();

			}

		});
		engTurkRightLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Re-reads the row by the remembered id instead of the last random id, which is
				// the same value only when the left draw found a row.
				Cursor kayitlar = db.rawQuery("Select * FROM kelime WHERE _id=" + tutulan_id, null);

				while (kayitlar.moveToNext()) {

					txtETTurkceAnlam.setText(kayitlar.getString(kayitlar.getColumnIndex("turkanlam")));

				}
				kayitlar.close();

			}

		});

		turkEngLeftLinearLayout = createLinearLayout(screenWidth / 2, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL,
				Gravity.CENTER, 0, 0, 0, 0);
		turkEngLeftLinearLayout.setBackgroundColor(Color.rgb(198, 17, 66));
		bottomMainLinearLayout.addView(turkEngLeftLinearLayout);

		turkEngRightLinearLayout = createLinearLayout(screenWidth / 2, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL,
				Gravity.CENTER, 0, 0, 0, 0);
		turkEngRightLinearLayout.setBackgroundColor(Color.rgb(46, 102, 143));
		bottomMainLinearLayout.addView(turkEngRightLinearLayout);

		final TextView txtTETurkceAnlam = new TextView(this);
		txtTETurkceAnlam.setTextColor(Color.WHITE);
		txtTETurkceAnlam.setTextSize(16);
		txtTETurkceAnlam.setLayoutParams(txtParams);

		turkEngLeftLinearLayout.addView(txtTETurkceAnlam);

		final TextView txtTEIngilizceAnlam = new TextView(this);
		txtTEIngilizceAnlam.setTextColor(Color.WHITE);
		txtTEIngilizceAnlam.setTextSize(16);
		txtTEIngilizceAnlam.setLayoutParams(txtParams);

		turkEngRightLinearLayout.addView(txtTEIngilizceAnlam);

		txtTEIngilizceAnlam.setText("");

		Random rnd2 = new Random();
		do {
			rastgele_id2 = rnd2.nextInt((int) kayitsay1 + 1);

		}

		while (rastgele_id2 == 0);

		Cursor kayitlar2 = db.rawQuery("SELECT * FROM kelime WHERE _id=" + rastgele_id2, null);

		while (kayitlar2.moveToNext()) {
			// This page shows the Turkish meaning first and keeps the English word hidden until
			// the right panel is tapped.
			txtTETurkceAnlam.setText(kayitlar2.getString(kayitlar2.getColumnIndex("turkanlam")));

			tutulan_id2 = kayitlar2.getInt(kayitlar2.getColumnIndex("_id"));

		}
		kayitlar2.close();
		turkEngLeftLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clears the old English answer so it does not appear beside the newly drawn
				// Turkish word.
				txtTEIngilizceAnlam.setText("");

				Random rnd2 = new Random();
				do {
					rastgele_id2 = rnd2.nextInt((int) kayitsay1 + 1);

				}

				while (rastgele_id2 == 0);

				Cursor kayitlar2 = db.rawQuery("SELECT * FROM kelime WHERE _id=" + rastgele_id2, null);

				while (kayitlar2.moveToNext()) {
					txtTETurkceAnlam.setText(kayitlar2.getString(kayitlar2.getColumnIndex("turkanlam")));

					tutulan_id2 = kayitlar2.getInt(kayitlar2.getColumnIndex("_id"));

				}
				kayitlar2.close();

			}

		});
		turkEngRightLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Cursor kayitlar2 = db.rawQuery("Select * FROM kelime WHERE _id=" + tutulan_id2, null);

				while (kayitlar2.moveToNext()) {

					String ingilizceKelimeSag = kayitlar2.getString(kayitlar2.getColumnIndex("inganlam"));

					// The English answer is shown before speech starts, so it is visible even
					// while the engine is still speaking.
					txtTEIngilizceAnlam.setText(ingilizceKelimeSag);

					if (sesDurumu == true)

					{
						// Only the word before the dash is read aloud
						int tirebul = (ingilizceKelimeSag.indexOf("-"));

						String okunacakKelime = null;

						if (tirebul != -1) {
							try {

								okunacakKelime = (ingilizceKelimeSag.substring(0, tirebul - 1));

							} catch (StringIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						} else
							okunacakKelime = (ingilizceKelimeSag.substring(0, ingilizceKelimeSag.length()));

						speakOut(okunacakKelime);
					}

				}
				kayitlar2.close();
			}

		});

		// Called only after the whole tree is built and every listener is attached.
		setContentView(mainLinearLayout);

		bottomScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean b = false;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Recorded on touch down but not read afterwards.
					downScrollX2 = bottomScrollView.getScrollX();

				}

				// Snap to the nearest page when the finger is lifted
				if (event.getAction() == MotionEvent.ACTION_UP) {

					upScrollX2 = bottomScrollView.getScrollX();
					b = true;
					// Worked example with a 480 px page: a release at scroll 300 gives page 0 and
					// offset 300, which is past the 240 midpoint, so it snaps to 480; a release at
					// 200 snaps back to 0.
					int tekSayfaBoyutu = screenWidth;
					int ortalamaDeger = tekSayfaBoyutu / 2;
					int anlikSayfaSayisi = upScrollX2 / tekSayfaBoyutu;
					int sayfaKoordinat = upScrollX2 - (anlikSayfaSayisi * tekSayfaBoyutu);
					upTime = System.currentTimeMillis();
					diffTime = upTime - downTime;
					if (sayfaKoordinat > ortalamaDeger) {
						bottomScrollView.smoothScrollTo((anlikSayfaSayisi + 1) * tekSayfaBoyutu, 0);
					} else {
						bottomScrollView.smoothScrollTo(anlikSayfaSayisi * tekSayfaBoyutu, 0);

					}
				}
				// Returning true on ACTION_UP consumes the release, so the scroll view's own fling
				// does not run and fight the snap; other actions pass through so dragging still
				// works.
				return b;

			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any queued speech and releases the engine so it is not held after the activity
		// ends.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (veritabanim != null)
			veritabanim.close();

		// commit writes synchronously, so the flag is stored before the destroy call returns.
		SharedPreferences.Editor shrdPrefEditor = shrdPrefSesDurumu.edit();
		shrdPrefEditor.putBoolean("ilkses", sesDurumu);
		shrdPrefEditor.commit();

	}

	/**
	 * A null text comes from a failed dash cut and is skipped; QUEUE_FLUSH drops any word still
	 * being spoken so rapid taps speak only the newest one.
	 */
	private void speakOut(String text) {

		if(text!=null)
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

	}

	private void createTopScreen() {

		// Widths add up to the two pages: 36 + (screenWidth - 36) on each side, for example 36 +
		// 444 + 444 + 36 = 960 for a 480 px screen.
		topMainLinearLayout = createLinearLayout(LayoutParams.FILL_PARENT, topHeight, LinearLayout.HORIZONTAL,
				Gravity.CENTER, 1, 1, 1, 0);
		mainScrollLayout.addView(topMainLinearLayout);

		top2LeftLinearLayout = createLinearLayout(36, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL, Gravity.CENTER, 0, 0, 0,
				0);
		top2LeftLinearLayout.setBackgroundColor(Color.rgb(46, 102, 143));
		topMainLinearLayout.addView(top2LeftLinearLayout);
		topLeftLinearLayout = createLinearLayout(screenWidth - 36, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL,
				Gravity.CENTER, 0, 0, 0, 0);
		topLeftLinearLayout.setBackgroundColor(Color.rgb(46, 102, 143));
		topMainLinearLayout.addView(topLeftLinearLayout);

		topRightLinearLayout = createLinearLayout(screenWidth - 36, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL, Gravity.CENTER,
				0, 0, 0, 0);
		topRightLinearLayout.setBackgroundColor(Color.rgb(198, 17, 66));
		topMainLinearLayout.addView(topRightLinearLayout);

		top2RightLinearLayout = createLinearLayout(36, LayoutParams.FILL_PARENT, LinearLayout.HORIZONTAL, Gravity.CENTER, 0, 0, 0,
				0);
		top2RightLinearLayout.setBackgroundColor(Color.rgb(198, 17, 66));
		topMainLinearLayout.addView(top2RightLinearLayout);

		final LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		txtParams.gravity = Gravity.CENTER;

		imgTopLeft = new ImageView(this);
		imgTopLeft.setPadding(6, 0, 0, 0);

		// Both icons start from the stored flag so the bar matches the sound state loaded in
		// onCreate.
		if (sesDurumu == true)
			imgTopLeft.setImageResource(R.drawable.sesacik);
		else
			imgTopLeft.setImageResource(R.drawable.seskapali);

		top2LeftLinearLayout.addView(imgTopLeft);

		final TextView txtEngTurk = new TextView(this);
		txtEngTurk.setText("İngilizce\t\t-\t\tTürkçe");
		txtEngTurk.setTextColor(Color.WHITE);
		txtEngTurk.setTextSize(16);
		txtEngTurk.setLayoutParams(txtParams);

		topLeftLinearLayout.addView(txtEngTurk);

		final TextView txtTurkEng = new TextView(this);
		txtTurkEng.setText("Türkçe\t\t-\t\tİngilizce");
		txtTurkEng.setTextColor(Color.WHITE);
		txtTurkEng.setTextSize(16);
		txtTurkEng.setLayoutParams(txtParams);

		topRightLinearLayout.addView(txtTurkEng);

		imgTopRight = new ImageView(this);
		imgTopRight.setPadding(0, 0, 6, 0);

		if (sesDurumu == true)
			imgTopRight.setImageResource(R.drawable.sesacik);
		else
			imgTopRight.setImageResource(R.drawable.seskapali);

		top2RightLinearLayout.addView(imgTopRight);

		imgTopLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both icons are switched together so the two pages always show the same sound
				// state. The new value is saved in onDestroy or on exit.
				if (sesDurumu == true) {
					imgTopLeft.setImageResource(R.drawable.seskapali);
					imgTopRight.setImageResource(R.drawable.seskapali);
					sesDurumu = false;
				} else {
					imgTopLeft.setImageResource(R.drawable.sesacik);
					imgTopRight.setImageResource(R.drawable.sesacik);
					sesDurumu = true;
				}

			}

		});

		// Performs the same toggle as the left icon, so both icons and the flag change together.
		imgTopRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sesDurumu == true) {
					imgTopLeft.setImageResource(R.drawable.seskapali);
					imgTopRight.setImageResource(R.drawable.seskapali);
					sesDurumu = false;
				}

				else {
					imgTopLeft.setImageResource(R.drawable.sesacik);
					imgTopRight.setImageResource(R.drawable.sesacik);
					sesDurumu = true;
				}

			}
		});

	}

	private void createAdvScreen() {

		// Blends the two panel colors from left to right behind the banner.
		advGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFF2E668F, 0xFFC61142 });
		advGradientDrawable.setCornerRadius(0f);
		advLinearLayout = createLinearLayout(LayoutParams.FILL_PARENT, advHeight, LinearLayout.VERTICAL, Gravity.CENTER, 1, 0, 1, 0);
		advLinearLayout.setBackgroundColor(Color.WHITE);
		advLinearLayout.setBackgroundDrawable(advGradientDrawable);
		mainLinearLayout.addView(advLinearLayout);

		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		advLinearLayout.addView(adView);

		AdRequest request = new AdRequest();
		// Marks the request as a test request.
		request.setTesting(true);

		// The ad is requested only when a network is connected at startup; otherwise the strip
		// stays empty for the session.
		if (checkInternetConnection())
			adView.loadAd(request);
	}

	private void createBottomScrollView() {

		bottomScrollView = new HorizontalScrollView(this);
		// Takes the full height above the ad strip; the top bar and bottom row inside it share
		// this height.
		LinearLayout.LayoutParams scrollViewLLLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, screenHeight
				- advHeight);
		bottomScrollView.setLayoutParams(scrollViewLLLP);
		bottomScrollView.setFadingEdgeLength(8);
		bottomScrollView.setScrollContainer(true);
		bottomScrollView.setHorizontalScrollBarEnabled(true);
		bottomScrollView.setBackgroundColor(Color.WHITE);

		mainLinearLayout.addView(bottomScrollView);

	}

	private void createMainLayout() {
		mainLinearLayout = new LinearLayout(this);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mainLinearLayout.setBackgroundColor(Color.WHITE);
		mainLinearLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams mainLLLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainLLLP.gravity = Gravity.CENTER;

		mainLinearLayout.setLayoutParams(mainLLLP);

	}

	/**
	 * Margins are raw pixels, and the same gravity value positions the children inside the layout
	 * and the layout within its parent.
	 */
	private LinearLayout createLinearLayout(int width, int height, int orientation, int gravity, int left, int top, int right,
			int bottom) {

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(orientation);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		ll.setGravity(gravity);
		lp.gravity = gravity;
		lp.setMargins(left, top, right, bottom);
		ll.setLayoutParams(lp);
		return ll;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// The item ids handled in onOptionsItemSelected come from this menu resource.
		inflater.inflate(R.menu.menueleman, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		// Any item not listed leaves b false, so the system handles it.
		switch (item.getItemId()) {

		case R.id.paylas:
			paylas();
			b = true;
			break;

		case R.id.hakkinda:
			hakkinda();
			b = true;
			break;

		case R.id.degerlendir:

			degerlendir();
			b = true;
			break;

		case R.id.cikis:
			cikis();
			b = true;
			break;

		}

		return b;

	}

	private void degerlendir() {

		// Checked first so an offline user gets a message instead of a store page that cannot
		// load.
		if (checkInternetConnection()) {

			final Intent intentGooglePlay = new Intent(Intent.ACTION_VIEW);
			intentGooglePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixletix.udskpds&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zZWtvbW9kLnVkc2twZHMiXQ.."));
			startActivity(intentGooglePlay);
		} else {

			Toast.makeText(this,
					"Bu işlem internet bağlantısı gerektiriyor.Lütfen internet bağlantınızı aktif edin.",
					Toast.LENGTH_LONG).show();

		}

	}

	private void cikis() {
		// Ends the process directly. Lifecycle callbacks such as onDestroy do not run first, so the
		// sound setting is saved here.
		shrdPrefSesDurumu.edit().putBoolean("ilkses", sesDurumu).commit();
		// Runs after the commit above, because onDestroy does not run before the process ends.
		System.exit(0);

	}

	private void paylas() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT,
				"ÜDS KPDS Kelime Havuzu - https://play.google.com/store/apps/details?id=com.ixletix.udskpds&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zZWtvbW9kLnVkc2twZHMiXQ..");
		// The chooser lets the user pick any app that accepts plain text.
		startActivity(Intent.createChooser(sharingIntent, "Paylaş"));

	}

	private void hakkinda() {
		AlertDialog adialog = new AlertDialog.Builder(UdsKpdsActivity.this).create();
		adialog.setTitle("Kelime Havuzu Hakkında");

		TextView textView = new TextView(this);

		// Without this movement method the link in the HTML text would show but could not be
		// tapped.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(Html.fromHtml("Bu uygulama üds ve kpds'de en çok çıkan yaklaşık 1500 kelimeden oluşmaktadır.<br>"
				+ "Sol bölüme tıklayarak yeni kelime, sağ bölüme  tıklayarak kelime anlamını görüntüleyebilirsiniz.<br>"
				+ "Geliştirici hakkında ayrıntılı bilgi için :<br>&nbsp &nbsp &nbsp &nbsp &nbsp &nbsp &nbsp "
				+ "<a href=\"http://www.developer.example\">www.developer.example</a>"));
		adialog.setView(textView);

		// The handler does nothing; the dialog closes on the button press by default.
		adialog.setButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				return;

			}
		});
		adialog.setIcon(R.drawable.logokh);
		adialog.show();

	}

	public Boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline covers three cases: no active network, a network marked unavailable, or one that
		// is not connected.
		if (cm.getActiveNetworkInfo() == null || cm.getActiveNetworkInfo().isAvailable() == false
				|| cm.getActiveNetworkInfo().isConnected() == false)
			return false;
		else
			return true;
	}

	@Override
	public void onInit(int status) {
		Log.i("TTS", "onInit çağrıldı");
		if (status == TextToSpeech.SUCCESS) {
			// English is set for the engine because only the English side of each row is spoken; a
			// missing or unsupported language is logged and speech may then fail.
			int result = tts.setLanguage(Locale.ENGLISH);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

}
