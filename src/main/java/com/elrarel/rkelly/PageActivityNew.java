/*
 * Shows the lyrics of one song. onCreate reads a relative page path and a title from the intent,
 * starts a background task that fetches the page with Jsoup and fills the text view, loads a
 * banner ad and wires three buttons to open MainWebNew with the title. The progress dialog field
 * is shared: the task creates and dismisses it, and onDestroy dismisses it again.
 */
package com.elrarel.rkelly;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PageActivityNew extends AppCompatActivity {	
	private ImageButton tombol_play, tombol_kedepan, tombol_kebelakang;
	private TextView sLirik;
	private String url,judul, repUrl;
    private AdView kosBanner;
    ProgressDialog kosProgress;
	/**
	 * Sent with the Jsoup request, so the site sees a desktop browser; it is public and not final,
	 * so other code can replace it before a fetch.
	 */
	public static String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pagenew);
				
		Bundle extras = getIntent().getExtras();
		if(extras !=null){
			url = extras.getString("linklirikkord");
			judul = extras.getString("text");
			repUrl = "https://www.letras.mus.br/" + url;
		}

		setTitle(judul);
		
		sLirik = findViewById(R.id.lirik);
        // execute() runs onPreExecute synchronously on this thread, so kosProgress is assigned
        // before onCreate returns and before onDestroy can use it.
        new ContentLirik().execute();

        kosBanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        kosBanner.loadAd(adRequest);

        tombol_play = findViewById(R.id.btn_play);
        tombol_play.setImageResource(R.drawable.ic_play_arrow_black_48dp);
        tombol_kedepan = findViewById(R.id.btn_forward);
        tombol_kebelakang = findViewById(R.id.btn_backward);

        // All three buttons run the same startIntent.
        tombol_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startIntent();
            }
        });
        tombol_kedepan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startIntent();
            }
        });
        tombol_kebelakang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startIntent();
            }
        });
        
	}

	@Override
	protected void onDestroy() {
		// A dialog still loading would leak the window of the finished activity.
		kosProgress.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// Any selected item opens the share chooser for this app.
		int id = item.getItemId();

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		String appName = this.getPackageName();
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT,"Download and enjoy this good application");
		share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + appName);
		startActivity(Intent.createChooser(share, "Share Apps !!")); 

		// Only the share item reports the event as handled; others fall through to the superclass.
		if (id == R.id.share) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The title goes under "jadul", the key MainWebNew appends to its address.
	 */
	void startIntent(){
        Intent intent = new Intent(getApplicationContext(), MainWebNew.class);
        intent.putExtra("jadul", judul);
        startActivity(intent);
    }

    /**
     * A non-static inner task, so it reads repUrl and writes sLirik and kosProgress of its
     * activity; text starts empty for each task instance.
     */
    private class ContentLirik extends AsyncTask<Void, Void, Void>{
		Document doc;
		String text = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kosProgress  = new ProgressDialog(PageActivityNew.this);
            kosProgress.setIndeterminate(false);
            kosProgress.setMessage("Loading lyrics ...");
            kosProgress.show();
        }

        @Override
		protected Void doInBackground(Void... params) {
			try {
                doc = Jsoup.connect(repUrl).userAgent(USER_AGENT).get();
                Elements article = doc.select("article");
                // Only paragraphs of the first article element are read. A page with no article
                // makes get(0) throw IndexOutOfBoundsException, caught below.
                article = article.get(0).select("p");
                for (Element p : article) {
                    // Each paragraph's inner HTML is followed by two breaks, then every "<br>",
                    // including those inside paragraphs, becomes a newline: paragraphs "a<br>b"
                    // and "c" give "a\nb\n\nc\n\n".
                    text += (p.html() + "<br>" + "<br>");
                }
                text = text.replaceAll("<br>", "\n");
			} catch (IOException | IndexOutOfBoundsException e) {
				// On a network failure or a page with no article the view says so, and the dialog
				// is still dismissed.
				e.printStackTrace();
				text = "Could not load the lyrics.";
			}
			return null;
		}

        @Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the view can be updated here.
			sLirik.setText(text);
            kosProgress.dismiss();
		}
	}
}
