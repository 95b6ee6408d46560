/*
 * Base activity that installs the bound toolbar as the support action bar on creation and lets
 * subclasses set a title and an optional back button on it. onCreate calls setupToolbar with the
 * bound toolbar after the superclass is created. configureToolbar then writes into the toolbar's
 * own title and back views, and a click on the back view runs onBackPressed.
 */
package vn.solvonix.doctor.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import vn.solvonix.core.common.base.BaseActivity;
import vn.solvonix.doctor.R;

public abstract class ToolbarActivity extends BaseActivity {

    /**
     * The clicked view is ignored; any click goes to the normal back handling.
     */
    private void onToolbarBackClicked(View v){
       onBackPressed();

    }
    @BindView(R.id.image_toolbar_back) ImageView toolbarBackImage;
    @BindView(R.id.text_toolbar_title) TextView toolbarText;
    @BindView(R.id.toolbar) Toolbar toolbar;

    public ToolbarActivity(){

    }
    public void configureToolbar(boolean backEnabled, String title){
      ActionBar actionBar = getSupportActionBar();
      if(actionBar != null){
          actionBar.setDisplayHomeAsUpEnabled(false);
          // The title view below shows the title, not the action bar's own one.
          actionBar.setDisplayShowTitleEnabled(false);
          toolbarText.setText(title);
          toolbarBackImage.setVisibility(backEnabled? View.VISIBLE: View.GONE);
          toolbarBackImage.setOnClickListener(this::onToolbarBackClicked);



      }
    }
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this.toolbar);
    }
}
