/*
 * Hosts a ViewPager whose pages are created by position and whose page count and tab titles both
 * come from the tab_titles array, with the TabLayout tied to the pager. The form opens on top of
 * this activity without finishing it, so coming back from it runs onRestart, which recreates the
 * activity and all its pages.
 */
package pelbefen.com.feedbackapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows the results in five tabs and opens FeedbackForm from its button.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new SummaryFragment();
                    case 1:
                        return new ServerFragment();
                    case 2:
                        return new FoodFragment();
                    case 3:
                        return new AboutPlace();
                    // Every position from 4 up gives ListComments, so a longer tab_titles array
                    // repeats that page.
                    default:
                        return new ListComments();
                }
            }

            @Override
            public int getCount() {
                // Five pages need five titles; a shorter array leaves the later pages out.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        findViewById(R.id.btn_give_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FeedbackForm.class));
            }
        });
    }

    // Back from FeedbackForm: rebuild the pages so that they read the new row.
    @Override
    protected void onRestart() {
        super.onRestart();
        recreate();
    }
}
