/*
 * Loads a banner ad, then shows the theory page chosen by the section from
 * MainActivity.getPosition() and the topic stored in ThemeScreen.po; the button moves on to
 * TestScreen.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import uz.newdevoloper.inomjon.fizikaa.R;

public class TheoryActivity extends AppCompatActivity {
    Button btn1;
    AdView mAdView;
    /**
     * Section folder name kept in a static field; ThemeScreen's options menu also writes it.
     */
    public static String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory);

        mAdView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        go(ThemeScreen.getPo());
        btn1=(Button)findViewById(R.id.button);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TheoryActivity.this,TestScreen.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void go(int topic) {
        WebView web=(WebView)findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);

        if(MainActivity.getPosition()==0) {
            theme="Mehanika";
        }
        else if(MainActivity.getPosition()==1){
            theme="Molekulyar";
        }
        if(MainActivity.getPosition()==2){
            theme="Elektr";
        }
        else if(MainActivity.getPosition()==3){
            theme="Optika";
        }
        web.loadUrl("file:///android_asset/www/"+theme+"/"+(topic+1)+"-mavzu.htm");
    }
}
