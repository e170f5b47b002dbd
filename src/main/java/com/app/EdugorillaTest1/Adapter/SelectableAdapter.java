/*
 * Turns a list of answer options into RecyclerView rows that can be ticked one at a time or
 * several at once. The constructor copies each OptionsItems into a SelectableOptionsItems wrapper
 * that carries a selected flag and a view-updated flag. onBindViewHolder shows the option's
 * content in a WebView, a MathView or an HtmlTextView and marks the entry as bound. Taps come from
 * SelectableViewHolder through onItemSelected, which enforces single selection when needed before
 * passing the item to the outer listener. getSelectedItems later reads the selected flags back
 * out.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.TestModals.OptionsItems;
import com.app.EdugorillaTest1.Modals.TestModals.SelectableOptionsItems;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

import timber.log.Timber;

public class SelectableAdapter extends RecyclerView.Adapter implements SelectableViewHolder.OnItemSelectedListener {

    /**
     * Wrapped copies of the options in their original order; list positions are adapter positions,
     * and updateListValue replaces entries in place on every bind.
     */
    private final ArrayList<SelectableOptionsItems> mValues;


    SelectableViewHolder.OnItemSelectedListener listener;
    /**
     * Fixed for the adapter's lifetime; it picks the check-mark style, the view type reported to
     * holders, and whether a tap clears the other selections.
     */
    private boolean isMultiSelectionEnabled = false;
    /**
     * Styled attributes from the Dark_Mode styleable, resolved once against the theme of the
     * constructor's context; only the WebView background colour is read from it.
     */
    private TypedArray color;
    private Context context;

    public SelectableAdapter(SelectableViewHolder.OnItemSelectedListener listener, ArrayList<OptionsItems> items,
                             boolean isMultiSelectionEnabled, Context context) {
        this.listener = listener;
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        this.context = context;
        mValues = new ArrayList<>();
        for (OptionsItems item : items) {
            // The option's isChecked and isViewUpdate values seed the wrapper's two flags, in the
            // same argument order that updateListValue uses for the selected and update flags.
            mValues.add(new SelectableOptionsItems(item, item.isChecked(), item.isViewUpdate()));
        }
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout whatever the view type; the holder gets this adapter as its
        // listener, so taps pass through onItemSelected before reaching the outer listener.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.options_list_item, parent, false);

        return new SelectableViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String BASE_URL = context.getString(R.string.BASE_URL);
        final SelectableViewHolder viewHolder = (SelectableViewHolder) holder;
        final SelectableOptionsItems item = mValues.get(position);
        String content = item.getContent();


        // Content is reloaded unless the entry has already been through a bind and equals the item
        // this holder last showed, so rebinding the same row does not reload its WebView or
        // MathView.
        if (!item.isUpdateView() || !item.equals(viewHolder.mItem)) {
            // The checks run in order, so content holding both an image tag and math markup goes
            // to the WebView; exactly one of the three views is left visible.
            if (content.contains("<img")) {
                Timber.d("iiiii * %s", context.getTheme().toString());
                // The colour comes from the theme attribute, and falls back to 0 (fully
                // transparent) when the attribute is unset.
                viewHolder.webView.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_webViewBackground, 0));
                viewHolder.webView.loadDataWithBaseURL(BASE_URL, content, "text/html", "utf-8", null);
                viewHolder.webView.setVisibility(View.VISIBLE);
                viewHolder.tv_options.setVisibility(View.GONE);
                viewHolder.formula_view.setVisibility(View.GONE);

            } else if (content.contains("<math")) {
                viewHolder.formula_view.setText(content);
                viewHolder.formula_view.setVisibility(View.VISIBLE);
                viewHolder.webView.setVisibility(View.GONE);
                viewHolder.tv_options.setVisibility(View.GONE);

            } else {
                viewHolder.webView.setVisibility(View.GONE);
                viewHolder.tv_options.setVisibility(View.VISIBLE);
                viewHolder.formula_view.setVisibility(View.GONE);

                // loads image with relative URL source from server:
                viewHolder.tv_options.setHtml(content,
                        new HtmlHttpImageGetter(viewHolder.tv_options, BASE_URL, true));
            }

        }
        // The check mark is resolved from the platform's multiple-choice or single-choice
        // indicator in the holder's theme, so ticks look like checkboxes or radio buttons.
        if (isMultiSelectionEnabled) {
            TypedValue typedValue = new TypedValue();
            viewHolder.option_radio.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, typedValue, true);
            int res = typedValue.resourceId;
            viewHolder.option_radio.setCheckMarkDrawable(res);
        } else {
            TypedValue typedValue = new TypedValue();
            viewHolder.option_radio.getContext().getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, typedValue, true);
            int res = typedValue.resourceId;
            viewHolder.option_radio.setCheckMarkDrawable(res);

        }

        // Replaces the entry with a copy flagged as updated that keeps its selection; the holder
        // must then take the new object, or else taps would change a wrapper no longer in the list
        // and getSelectedItems would miss them.
        updateListValue(position);
        viewHolder.mItem = mValues.get(position);
        // Syncs the check view with the stored flag, since a recycled holder may still show the
        // previous row's state.
        viewHolder.setChecked(viewHolder.mItem.isSelected());

    }

    /**
     * Wraps the fragment in html and body tags, parses it with Jsoup and returns the src of the
     * first img element, or the literal "error" when there is none.
     */
    private String getUrlFromHtml(String htmlString) {
        htmlString = "<html><body>" + htmlString + "</body></html>";
        Document doc = Jsoup.parse(htmlString);
        ArrayList<String> stringUrls = new ArrayList<>();
        Timber.d("IMAGE SOURCE: %s", htmlString);

        for (Element element : doc.getElementsByTag("img")) {
            stringUrls.add(element.attr("src"));
            Timber.d("IMAGE AFTER PARSE: %s", element.attr("src"));

        }

        if (stringUrls.size() > 0) {
            return stringUrls.get(0);
        }
        return "error";
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void LoadAbsImage(Context context, ImageView profile_pic, String Imageurl) {
        Glide.with(context)
                .load(Imageurl)
                .apply(new RequestOptions().override(600, 200))
                .into(profile_pic);
    }

    public void LoadAbsImage2(Context context, final ImageView circleImageView, String Imageurl) {
        Glide.with(context).asBitmap().load(Imageurl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                int width = Utils.getScreenWidth();
                int resourceWidth = resource.getWidth();
                int resourceHeight = resource.getHeight();
                // images narrower than the screen are shown at double size
                if (resourceWidth < width) {
                    // The bitmap is written out as lossless PNG and decoded back before scaling; a
                    // 300 by 100 image on a 1080-pixel-wide screen becomes a filtered 600 by 200
                    // bitmap, and widths equal to or over the screen width are shown unchanged.
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    resource.compress(Bitmap.CompressFormat.PNG, 100, blob);
                    byte[] bitmapdata = blob.toByteArray();
                    Bitmap compressed = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
                    circleImageView.setImageBitmap(Bitmap.createScaledBitmap(compressed, resourceWidth * 2, resourceHeight * 2, true));
                } else {
                    circleImageView.setImageBitmap(resource);
                }

            }
        });

    }

    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();

    }

    /**
     * Returns the wrapper objects themselves whose selected flag is set, in list order; an empty
     * list means nothing is ticked.
     */
    public ArrayList<OptionsItems> getSelectedItems() {
        ArrayList<OptionsItems> selectedItems = new ArrayList<>();
        for (SelectableOptionsItems item : mValues) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        if (isMultiSelectionEnabled) {
            return SelectableViewHolder.MULTI_SELECTION;
        } else {
            return SelectableViewHolder.SINGLE_SELECTION;
        }
    }

    @Override
    public void onItemSelected(SelectableOptionsItems item) {
        if (!isMultiSelectionEnabled) {
            for (SelectableOptionsItems items : mValues) {
                if (!items.equals(item) && items.isSelected()) {
                    items.setSelected(false);
                } else if (items.equals(item) && item.isSelected()) {
                    items.setSelected(true);
                }
            }
            notifyDataSetChanged();
        }
        listener.onItemSelected(item);
    }


    /**
     * Rebuilds the entry from its content, index and checked values, with the update flag set at
     * both levels and the selected flag kept; this lets the next bind of the same holder skip
     * reloading content.
     */
    private void updateListValue(int position) {
        SelectableOptionsItems modifiedItem = mValues.get(position);
        mValues.set(position, new SelectableOptionsItems(new OptionsItems(modifiedItem.getContent(),
                modifiedItem.getIndex(),
                modifiedItem.isChecked(),
                true), modifiedItem.isSelected(), true));


    }

}
