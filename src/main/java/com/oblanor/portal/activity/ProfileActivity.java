/*
 * Shows one contact's profile, read from the "contactModel" extra: onCreate reads the model, binds
 * the views, then fills them and starts loading the picture with Glide. A call button opens the
 * phone dialer with the contact's mobile number, or shows a toast when there is none. The class
 * also holds a RecyclerView setup with a grid spacing decoration, a dp-to-pixel helper and a
 * routine that fills the list with fixed title/value pairs. Back and up both finish with RESULT_OK
 * and keyName "OK", which PersonalDashboardActivity reads in onActivityResult.
 */
package com.oblanor.portal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.adapter.ProfileAdapter;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.ProfileModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {

    private static final String TAG = "ProfileActivity";
    Context context;
    private ActionBar toolbar;

    private RecyclerView recyclerView;
    private ProfileAdapter mAdapter;
    /**
     * Backing list for mAdapter; fetchSotre clears and refills it, then notifies the adapter.
     */
    private List<ProfileModel> itemsList;

    private TextView txtEmpName,txtOfficeID,
                     txtDesignation,txtDept,
                     txtDivision,txtMobile,
                     txtPabx,txtEmail;

    private ImageButton btnCall;

    private CircleImageView profile_image;
    /**
     * Default instance until readIntentExtras replaces it with the extra, which may be null.
     */
    ContactModel contactModel = new ContactModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Order matters: the model must be read and the views bound before setModelData writes to
        // them.
        readIntentExtras();
        initWidget();

        // getSerializable returns null when the key is missing, and in that case the views are
        // left unfilled.
        if(contactModel!=null)
        {
            setModelData();
        }
    }

    private void setModelData()
    {
        Log.i(TAG, "setModelData: ");
        txtEmpName.setText(contactModel.getEmpName());
        txtOfficeID.setText(contactModel.getEmpID());
        txtDesignation.setText(contactModel.getEmpDesignation());
        txtDept.setText(contactModel.getEmpDept());
        txtDivision.setText(contactModel.getEmpDivision());
        txtMobile.setText(contactModel.getMobile());
        txtPabx.setText(contactModel.getExtensionNo());
        txtEmail.setText(contactModel.getEmail());

        // The bundled profile drawable shows at once; Glide loads the picture asynchronously and
        // replaces it when the load finishes.
        profile_image.setImageResource(R.drawable.profile);
        Glide.with(this).load(contactModel.getEmpPicture()).into(profile_image);
    }

    private void readIntentExtras()
    {
        Log.i(TAG, "readIntentExtras: ");
        // The intent must carry extras, and the object stored under "contactModel" must be a
        // ContactModel for the cast.
        contactModel = (ContactModel) getIntent().getExtras().getSerializable("contactModel");
    }

    private void setupRecycleView()
    {
        // Creates itemsList and mAdapter; fetchSotre relies on both, so this must run before it.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        itemsList = new ArrayList<>();
        mAdapter = new ProfileAdapter(context,itemsList);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context,1);
        recyclerView.setLayoutManager(mLayoutManager);
        // Spacing is 1dp converted to pixels, with the outer edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initWidget()
    {
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_profile));
        toolbar.setDisplayHomeAsUpEnabled(true);

        txtEmpName = (TextView)findViewById(R.id.txtEmpName);
        txtOfficeID = (TextView)findViewById(R.id.txtOfficeID);
        txtDesignation = (TextView)findViewById(R.id.txtDesignation);
        txtDept = (TextView)findViewById(R.id.txtDept);
        txtDivision = (TextView)findViewById(R.id.txtDivision);
        txtMobile = (TextView)findViewById(R.id.txtMobile);
        txtPabx = (TextView)findViewById(R.id.txtPabx);

        btnCall = (ImageButton)findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the model exists and its mobile is non-null and non-empty;
                // otherwise a short toast is shown.
                if(ProfileActivity.this.contactModel!=null && ProfileActivity.this.contactModel.getMobile()!=null &&
                        !ProfileActivity.this.contactModel.getMobile().equalsIgnoreCase(""))
                {
                    String phoneNo = ProfileActivity.this.contactModel.getMobile().trim();
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNo));
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(ProfileActivity.this,"Number Not Found.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        txtEmail = (TextView)findViewById(R.id.txtEmail);
        profile_image = (CircleImageView)findViewById(R.id.profile_image);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // Finishes with RESULT_OK and keyName "OK", the result PersonalDashboardActivity
            // checks before clearing checkPageStatus.
            case android.R.id.home:
                Intent intent=new Intent();
                intent.putExtra("keyName","OK");
                setResult(RESULT_OK,intent);
                finish();//finishing activity
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void fetchSotre()
    {
        // Clearing first keeps repeated calls from appending duplicates.
        itemsList.clear();
        ProfileModel model ;
        String[] value = {"20170000","Asst. Manager","Information Technology(IT)","01700000000","employee@mail.example"};
        String[] title = {"Office ID","Designation","Department","Mobile","Email"};

        // value and title are parallel arrays of five entries, and index i pairs title[i] with
        // value[i], e.g. "Designation" with "Asst. Manager".
        for(int i = 0;i<title.length;i++)
        {
            model = new ProfileModel(value[i],title[i]);
            itemsList.add(model);
        }

        // The whole list is redrawn after the batch, since the single insertions were not
        // reported.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Column count the offsets are computed for; an item's column is its position modulo this.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 10, column 0 gets left 10, right 5 and column 1
                // gets left 5, right 10, so outer edges get the full spacing and the inner gap is
                // 5 + 5 = 10. Integer division rounds each share down.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // each vertical gap stays one spacing wide.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // The same example without edges gives column 0 left 0, right 5 and column 1 left
                // 5, right 0: the outer edges get nothing and the inner gap is 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets top spacing, which separates the rows without
                // adding an outer top margin.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales by the display density and Math.round gives whole pixels; e.g. 1dp
        // at density 2.75 becomes 2.75 and rounds to 3.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    @Override
    public void onBackPressed() {

        // Back returns the same OK result as the up arrow.
        Intent intent=new Intent();
        intent.putExtra("keyName","OK");
        setResult(RESULT_OK,intent);
        finish();//finishing activity
    }

}
