/*
 * Shows a list of RecursiveDataModal items in a vertical RecyclerView, with a header title and a
 * close button that acts as back. The list arrives as a serializable intent extra. onCreate reads
 * the extras, then poplulateview sets up the layout manager and a RecursiveAdapter, which is also
 * given the header TextView.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.RecursiveAdapter;
import com.app.EdugorillaTest1.Modals.RecursiveDataModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

public class RecursiveActivity extends AppCompatActivity {
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;
    private int position;
    private ArrayList<RecursiveDataModal> list;
    private Context context;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recursive);
        // Plays the enter and exit animation resources for the transition into this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Binding must come after setContentView, because ButterKnife looks up the annotated ids
        // in the inflated layout.
        ButterKnife.bind(this);
        context = this;
        // Without extras no adapter is set, so the list stays empty and the header shows the
        // default empty title.
        if (getIntent().getExtras() != null) {
            // Unchecked cast: the extra has to be a serializable ArrayList of RecursiveDataModal.
            list = (ArrayList<RecursiveDataModal>) getIntent().getExtras().getSerializable("list");
            position = getIntent().getIntExtra("postion", 0);
            title = getIntent().getStringExtra("title");
            poplulateview(list, position);
        }
        page_title.setText(title);
        close.setOnClickListener(v -> onBackPressed());
    }

    private void poplulateview(ArrayList<RecursiveDataModal> list, int position) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        RecursiveAdapter adapter = new RecursiveAdapter(list, context, page_title);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

    }
}
