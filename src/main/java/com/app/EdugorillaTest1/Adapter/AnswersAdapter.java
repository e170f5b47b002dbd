/*
 * Shows the options of one answered question and marks each one. The markup of an option picks one
 * of three views to show it in. Its row is then coloured by whether its index is among the correct
 * answers, the user's input, or both. One AnswerItemModal feeds every row, and a row's position is
 * both the index into the options and the value looked up in the correct and user-input values.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.AnswerItemModal;
import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/* Options of a solved question: the correct option(s) are highlighted and the user's own choice is marked.
 * Correct answers and user input hold option indices as strings (the test engine submits items.getIndex()). */
public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.AnswersViewHolder> {

    private AnswerItemModal answerItemModal;
    private Context context;
    /**
     * Theme attributes of the Dark_Mode styleable, read once in the constructor so that each bind
     * only looks up the WebView background colour.
     */
    private TypedArray color;

    public AnswersAdapter(AnswerItemModal answerItemModal, Context context) {
        this.answerItemModal = answerItemModal;
        this.context = context;
        color = context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
    }

    @Override
    public AnswersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answers_list_item, parent, false);
        return new AnswersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswersViewHolder holder, int position) {
        // Base for relative links and image paths inside the option HTML, used by both the WebView
        // and the image getter.
        String BASE_URL = context.getString(R.string.BASE_URL);
        String content = answerItemModal.getOptions().get(position);

        // The markup decides the view. An option holding an image goes to the WebView even if it
        // also holds math, because <img is tested first. An option with <math goes to the formula
        // view, and anything else is shown as HTML text. Each branch sets all three visibilities
        // because rows are recycled and would otherwise keep the view of an earlier option.
        if (content.contains("<img")) {
            // Background comes from the theme so the page matches dark mode, with 0 as the
            // fallback when the theme lacks the attribute.
            holder.webView.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_webViewBackground, 0));
            holder.webView.loadDataWithBaseURL(BASE_URL, content, "text/html", "utf-8", null);
            holder.webView.setVisibility(View.VISIBLE);
            holder.tv_options.setVisibility(View.GONE);
            holder.formula_view.setVisibility(View.GONE);
        } else if (content.contains("<math")) {
            holder.formula_view.setText(content);
            holder.formula_view.setVisibility(View.VISIBLE);
            holder.webView.setVisibility(View.GONE);
            holder.tv_options.setVisibility(View.GONE);
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.formula_view.setVisibility(View.GONE);
            holder.tv_options.setVisibility(View.VISIBLE);
            holder.tv_options.setHtml(content, new HtmlHttpImageGetter(holder.tv_options, BASE_URL, true));
        }

        // The position is matched as text: row 2 counts as correct when the correct answers
        // contain "2".
        boolean isCorrect = answerItemModal.getCorrect().contains(String.valueOf(position));
        boolean isUserInput = answerItemModal.getUser_input().contains(String.valueOf(position));

        // Correct and chosen gives a green row labelled as both, and correct only gives a green
        // row labelled correct answer. Chosen only gives a clear row with a red your-answer label,
        // and neither gives a clear row with no label. Every branch resets the background and the
        // label so a recycled row never keeps the marks of the last option.
        if (isCorrect) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.html_light_green));
            holder.tv_status.setText(isUserInput
                    ? context.getString(R.string.your_answer) + " | " + context.getString(R.string.correct_answer)
                    : context.getString(R.string.correct_answer));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.btn_green));
            holder.tv_status.setVisibility(View.VISIBLE);
        } else if (isUserInput) {
            holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.tv_status.setText(context.getString(R.string.your_answer));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.btn_red));
            holder.tv_status.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.tv_status.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per option, so an index in the correct answers or user input beyond this count
        // is never shown.
        return answerItemModal.getOptions().size();
    }

    public class AnswersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.options_container)
        LinearLayout container;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_options)
        HtmlTextView tv_options;
        @BindView(R.id.option_web_view)
        WebView webView;
        @BindView(R.id.formula_webview)
        MathView formula_view;

        public AnswersViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
