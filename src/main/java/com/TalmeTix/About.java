/*
 * Shows an about screen with two panels that two image buttons switch between: a WebView showing a
 * bundled HTML page, and a ViewPager of help images with a row of dot indicators under it.
 * onCreate wires every view in one pass. The title adds the version name that AcMain.onCreate
 * stores in StreamData. The page-change listener keeps the highlighted dot in step with the
 * current page.
 */
package com.TalmeTix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 关于界面
 */

public class About extends Activity {

    private RelativeLayout rll_pager;
    private ImageButton imgBtnHelp, imgBtnAbout;
    private Button mBack;
    private WebView webView;

    /**
     * Help pages for the pager. The length of this array also sets how many indicator dots are
     * built, so adding a drawable here adds both a page and a dot.
     */
    private int[] imgList = new int[]{
            R.drawable.help_1,
            R.drawable.help_2};

    private ViewPager vpHelp;
    private ImageView[] imgIndicators;
    private LinearLayout llIndicator;
    private HelpPanelAdapter adapter;
    private TextView aboutTitleView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        rll_pager = (RelativeLayout) findViewById(R.id.rlt_pager);

        imgBtnAbout = (ImageButton) findViewById(R.id.imgBtnAbout);
        imgBtnHelp = (ImageButton) findViewById(R.id.imgBtnHelp);
        Onclick onclick = new Onclick();
        imgBtnAbout.setOnClickListener(onclick);
        imgBtnHelp.setOnClickListener(onclick);

        mBack = (Button) findViewById(R.id.about_back);
        mBack.setText(R.string.BackBtnText);
        aboutTitleView = (TextView) findViewById(R.id.AboutTitleView);
        // If versionName was 1.2 this shows the abouttitle text followed by " v1.2". If
        // versionName was never set, string concatenation prints "vnull".
        aboutTitleView.setText(getResources().getString(R.string.abouttitle) + " v" + StreamData.versionName);

        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                About.this.finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setSupportZoom(true);
        // The key comes from getLocaleLanguage, so a device set to Taiwan gives "zh-TW". A locale
        // with no country gives a value such as "zh-", which falls to the else branch.
        if (getLocaleLanguage().equals("zh-CN")) {
            webView.loadUrl("file:///android_asset/about_en.html");
        } else if (getLocaleLanguage().equals("zh-TW")) {
            webView.loadUrl("file:///android_asset/about_en.html");
        } else {
            webView.loadUrl("file:///android_asset/about_en.html");
        }


        vpHelp = (ViewPager) findViewById(R.id.vpHelp);
        adapter = new HelpPanelAdapter(imgList, this);
        vpHelp.setAdapter(adapter);
        vpHelp.setOnPageChangeListener(new OnPageChange());

        llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
        // Dots are made in code, one per help image. Each is a 10x10 pixel ImageView with a 5
        // pixel right margin, and each starts with the unselected drawable.
        imgIndicators = new ImageView[imgList.length];
        for (int i = 0; i < imgIndicators.length; i++) {
            imgIndicators[i] = new ImageView(About.this);
            imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10, 10);
            p.rightMargin = 5;
            imgIndicators[i].setLayoutParams(p);
            llIndicator.addView(imgIndicators[i]);
        }
        // Marks dot 0 to match the pager's first page. This needs imgList to hold at least one
        // image.
        imgIndicators[0].setImageResource(R.drawable.page_indicator_0);
    }

    class OnPageChange implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int index) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {

            // Resets every dot and then highlights only the selected one. This relies on position
            // staying below imgList.length.
            for (int i = 0; i < imgIndicators.length; i++)
                imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
            imgIndicators[position].setImageResource(R.drawable.page_indicator_0);
        }
    }

    /**
     * Builds language-country from the default locale, for example "en-US".
     */
    private String getLocaleLanguage() {
        Locale l = Locale.getDefault();
        return String.format("%s-%s", l.getLanguage(), l.getCountry());
    }

    class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The two panels are mutually exclusive: one is set VISIBLE and the other GONE. Clicks
            // from any other view id do nothing.
            switch (v.getId()) {
                case R.id.imgBtnAbout:
                    webView.setVisibility(View.VISIBLE);
                    rll_pager.setVisibility(View.GONE);

                    break;
                case R.id.imgBtnHelp:
                    webView.setVisibility(View.GONE);
                    rll_pager.setVisibility(View.VISIBLE);

                    break;
            }
        }

    }
}
