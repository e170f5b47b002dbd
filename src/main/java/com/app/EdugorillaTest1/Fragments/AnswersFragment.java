/*
 * Shows the solutions of a finished test one question at a time. newInstance stores the test ids
 * and the section name as arguments, onCreate reads them back, and onCreateView binds the views
 * and calls getData. getData fetches the answers with Retrofit, parseData turns each positional
 * row into an AnswersModal (shuffled if the server asks), and question 0 is rendered. populateUi
 * chooses the question view by content, fills the options or answer, the time and the explanation,
 * and sends a grid summary to the host ActivityAnswers. The navigation methods move
 * current_question and render again, sharing answerList with populateUi.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.AnswersAdapter;
import com.app.EdugorillaTest1.CustomDialogs.ReportQuestionDialog;
import com.app.EdugorillaTest1.Helpers.Shuffle;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.AnswerItemModal;
import com.app.EdugorillaTest1.Modals.AnswersModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.ActivityAnswers;
import com.pixplicity.easyprefs.library.Prefs;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AnswersFragment extends Fragment {

    private static final String ARG_PARAM2 = "param2";

    private int rid;
    private String sid;
    private int id;
    private String section_name;

    @BindView(R.id.question_view2)
    HtmlTextView question_view2;

    @BindView(R.id.iv_report_question)
    ImageView iv_report_question;

    @BindView(R.id.iframe_view)
    WebView webView1;

    @BindView(R.id.questions_view)
    WebView webView2;

    @BindView(R.id.explanation)
    WebView explanation;

    @BindView(R.id.tv_answer)
    TextView tv_answer;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.question_number)
    TextView question_numberr;

    @BindView(R.id.ll_main_content)
    LinearLayout ll_main;

    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;

    @BindView(R.id.tv_explanations)
    HtmlTextView tv_explanations;

    @BindView(R.id.lable_explanation)
    TextView lable_explanation;

    @BindView(R.id.tv_time_per_question)
    TextView tv_time_per_question;

    @BindView(R.id.formula_webview)
    MathView formula_webview;

    /**
     * Stays null until parseData runs; populateUi treats null as a failed load and closes the
     * screen.
     */
    private ArrayList<AnswersModal> answerList;
    private Context context;
    private ActivityAnswers activityAnswers;
    private Call<String> call;
    private TypedArray color;

    int current_section=0;
    /**
     * Zero-based index of the question on screen; it is shown to the user and in reports as
     * current_question + 1.
     */
    int current_question=0;

    ArrayList<AnswersModal> list;

    public static AnswersFragment newInstance(int rid,String sid,String section_name, int id) {
        AnswersFragment fragment = new AnswersFragment();
        Bundle args = new Bundle();
        args.putInt("rid",rid);
        args.putString("section_name",section_name);
        args.putString("sid",sid);
        args.putInt("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be ActivityAnswers; any other host throws
        // ClassCastException here.
        activityAnswers =(ActivityAnswers)getContext();
        rid=getArguments().getInt("rid");
        sid=getArguments().getString("sid");
        id=getArguments().getInt("id");
        section_name=getArguments().getString("section_name");
        context=getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_answers, container, false);
        ButterKnife.bind(this,view);
        // Theme attributes from the Dark_Mode styleable, read later for the web view background
        // colour.
        color=context.getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        getData();
        return view;
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface= ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        call=apiInterface.getAnswers(rid,sid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            // The progress view is hidden before parsing, so it disappears whether or not the
            // payload turns out valid.
            progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    com.app.EdugorillaTest1.Modals.Response responseModal= ApiClient.getResponseModal(response.body());
                    Timber.v("Response: %s",response.body());
                    JSONObject object;
                    try {
                        // The result's data field is itself a JSON string holding a "shuffling"
                        // flag and the "sec_questions" rows.
                        object = new JSONObject(responseModal.getResult().getData());
                        boolean shuffle=object.getBoolean("shuffling");
                        JSONArray array=object.getJSONArray("sec_questions");
                        list=parseData(array,shuffle);
                        // The response can arrive after the fragment has been detached, when
                        // resources and views are unusable, so rendering happens only while it is
                        // added.
                        if (isAdded()) {
                            populateUi(0);
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and no question is rendered.
                        e.printStackTrace();
                    }
                } else if (isAdded()) {
                    populateUi(0); // no solutions: the network message, and the screen closes
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
                Timber.e(t.getLocalizedMessage());
                if (isAdded()) {
                    populateUi(0); // no solutions: the network message, and the screen closes
                }
            }
        });
    }

    /**
     * Each element of array is a positional row: 0 id, 1 correct, 2 question HTML, 3 options, 4
     * correct answers, 5 user selections, 6 explanation, 7 file id, 8 file name, 9 sign order, 10
     * template, 11 time, 12 question id. Any missing index except 5 throws JSONException to the
     * caller.
     */
    private ArrayList<AnswersModal> parseData(JSONArray array,boolean shuffle)throws JSONException{
        // answerList is assigned here, so it is non-null from this point even if a later row fails
        // to parse.
        answerList=new ArrayList<>();

            for (int j = 0; j < array.length(); j++) {
                JSONArray questions=array.getJSONArray(j);
                AnswersModal answersModal=new AnswersModal();
                answersModal.setId(questions.getString(0));
                answersModal.setCorrect(questions.getString(1));
                answersModal.setQtmpl(questions.getInt(10));
                answersModal.setQuestionString(questions.getString(2));


                //Options String
                ArrayList<String> optionString=new ArrayList<>();
                for (int k = 0; k < questions.getJSONArray(3).length(); k++) {
                    optionString.add(questions.getJSONArray(3).getString(k));
                }
                answersModal.setOptionsString(optionString);



                //Correct String
                ArrayList<String> correctArray=new ArrayList<>();
                for (int l = 0; l < questions.getJSONArray(4).length(); l++) {
                    correctArray.add(questions.getJSONArray(4).getString(l));
                }
                answersModal.setCorrectAnswer(correctArray);



                //Selected String
                ArrayList<String> selectedArray=new ArrayList<>();
                // If index 5 is missing or not an array, the selections stay empty, and
                // getAnswerGridItemList then counts the question as not attempted.
                try {
                    for (int l = 0; l < questions.getJSONArray(5).length(); l++) {
                        selectedArray.add(questions.getJSONArray(5).getString(l));
                    }
                }catch (Exception e){

                }
                answersModal.setUserInput(selectedArray);



                //Explanation String
                answersModal.setExplaination(questions.getString(6));


                //Question Meta
                answersModal.setfId(questions.getString(7));
                answersModal.setfName(questions.getString(8));
                answersModal.setTime(questions.getInt(11));

                answersModal.setSetQid(questions.getString(12));
                Timber.d("Qid: "+questions.getString(12));
                //Order of sign
               JSONArray arr=questions.getJSONArray(9);
               ArrayList<Integer> orderSign=new ArrayList<>();
               for (int k=0;k<arr.length();k++){
                   orderSign.add(arr.getInt(k));
               }
               answersModal.setOrderSign(orderSign);


                answerList.add(answersModal);
            }
            // Shuffling replaces the whole list, so the grid numbers and navigation follow the
            // shuffled order.
            if (shuffle){
               answerList=new Shuffle().startAnswerDataShuffle(answerList);
            }
        return answerList;
    }

    private void populateUi(final int position) {
        AnswerItemModal answerItemModal=new AnswerItemModal();
        // A null list means nothing was parsed, either because the body was null or the request
        // failed; the user gets a toast and the host activity is finished.
        if (answerList==null){
            Toast.makeText(getContext(),getResources().getString(R.string.network_fail_message_one),Toast.LENGTH_LONG).show();
            ((Activity)context).finish();
        }else {
            lable_explanation.setVisibility(View.GONE);
        // position must be within answerList; gotoQuestion relies on the exception from an
        // out-of-range index to close the screen.
        AnswersModal answersModal=answerList.get(position);
        final String baseUrl = context.getString(R.string.BASE_URL);
        // The image check comes first, so a question containing both <img and <math is shown in
        // the web view.
        if (answersModal.getQuestionString().contains("<img")) {
            webView1.setVisibility(View.GONE);
            question_view2.setVisibility(View.GONE);
            webView2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            formula_webview.setVisibility(View.GONE);

            webView1.getSettings().setUserAgentString("Android");
            Utils.setInWebView(answersModal.getQuestionString(), webView1);
            // The fallback 0 is a fully transparent colour, used when the theme does not define
            // the attribute.
            webView1.setBackgroundColor(color.getColor(R.styleable.Dark_Mode_webViewBackground, 0));
            webView1.setVisibility(View.VISIBLE);

        } else if(answersModal.getQuestionString().contains("<math"))  {
                webView1.setVisibility(View.GONE);
                question_view2.setVisibility(View.GONE);
                formula_webview.setText(answersModal.getQuestionString());
                formula_webview.setVisibility(View.VISIBLE);
        }
        else {
            question_view2.setHtml(answersModal.getQuestionString());
            question_view2.setVisibility(View.VISIBLE);
            webView1.setVisibility(View.GONE);
            formula_webview.setVisibility(View.GONE);
        }
        // A JSON null read with getString arrives as the text "null", so both the literal text and
        // Java null mean "no attached file".
        if(answersModal.getfName()!=null && answersModal.getfId()!=null && !answersModal.getfName().equals("null") && !answersModal.getfId().equals("null")){

            String url;
           // The slash is added only when the base lacks one, so the path is joined with exactly
           // one "/" before static/media/qdump/<fId>/<fName>.
           if(baseUrl.endsWith("/")){
               url = baseUrl +  "static/media/qdump/" + answersModal.getfId() + "/" + answersModal.getfName() ;
           }else{
               url = baseUrl +  "/static/media/qdump/" + answersModal.getfId() + "/" + answersModal.getfName() ;
           }
            webView2.loadUrl(url);
            webView2.setBackgroundColor(Color.TRANSPARENT);
            webView2.setVisibility(View.VISIBLE);
        }else{
            webView2.setVisibility(View.GONE);
        }
        //Options
        answerItemModal.setOptions(answersModal.getOptionsString());
        //Correct String
        answerItemModal.setCorrect(answersModal.getCorrectAnswer());
        //User input Array of string
        answerItemModal.setUser_input(answersModal.getUserInput());

        //Initilazing layout Manager
        if(answersModal.getQtmpl()==1 || answersModal.getQtmpl()==2 || answersModal.getQtmpl()==3) {

            // Templates 1, 2 and 3 show every option through AnswersAdapter; any other template
            // shows only the first correct answer as text.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            AnswersAdapter adapter = new AnswersAdapter(answerItemModal, context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            tv_answer.setVisibility(View.VISIBLE);
             // Requires at least one entry in the correct answers; an empty list throws here.
             String Correct_Answer=answersModal.getCorrectAnswer().get(0);
            tv_answer.setText(getString(R.string.correct_ans_is)+Correct_Answer);
        }
        // A time of 0 means none was recorded; the text is cleared so the previous question's time
        // does not remain on the reused view.
        if (answersModal.getTime() != 0)
            tv_time_per_question.setText(context.getString(R.string.time_taken)+ Utils.convertDuration(answersModal.getTime()));
        else
            tv_time_per_question.setText("");
        Timber.d("EXPLANATIONS: %s",answersModal.getExplaination());
        // The explanation is hidden when it is null, the text "null" or empty, and the label stays
        // hidden as set at the top.
        if(answersModal.getExplaination()==null || answersModal.getExplaination().equals("null") || answersModal.getExplaination().equals("")){
            lable_explanation.setVisibility(View.GONE);
            tv_explanations.setVisibility(View.GONE);
            explanation.setVisibility(View.GONE);
        }else{
            lable_explanation.setVisibility(View.VISIBLE);
            if (answersModal.getExplaination().contains("<img")){

                // Passing baseUrl lets relative image paths in the explanation resolve against the
                // server.
                explanation.loadDataWithBaseURL(baseUrl,answersModal.getExplaination(),"text/html","utf-8",null);
                explanation.setVisibility(View.VISIBLE);
                tv_explanations.setVisibility(View.GONE);
            }else{
                tv_explanations.setHtml(answersModal.getExplaination());
                tv_explanations.setVisibility(View.VISIBLE);
                explanation.setVisibility(View.GONE);
            }
        }
            question_numberr.setText(context.getString(R.string.question_number)+"  "+(current_question+1));
            // The grid is rebuilt on every render so the host's current-question marker and
            // attempt states follow navigation.
            activityAnswers.updateBottomCard(getAnswerGridItemList());
            // The listener is replaced on each render, so it reports the question shown now with
            // its one-based number.
            iv_report_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ReportQuestionDialog(context,"Solutions", Prefs.getString("test_name",""))
                            .show(answersModal.getSetQid(),id,sid,section_name,current_question+1,"");
                }
            });
        }
    }

    public void nextQuestion() {
        // Guards both a missing list and the last index; on the last question the call does
        // nothing.
        if (answerList != null && current_question < answerList.size() - 1) {
            current_question++;
            populateUi(current_question);
        }
    }
    public void previousQueston(){
        // Stops at index 0, so the first question cannot step back.
        if (current_question>0){
            current_question--;
            populateUi(current_question);
        }
    }
    public void gotoQuestion(int number){
        // current_question is set before rendering, so the grid marks the requested number. Any
        // exception from populateUi, such as an out-of-range index, shows a toast and finishes the
        // activity.
        current_question=number;
        try {
            populateUi(number);
        }catch (Exception e){
            Toast.makeText(context,context.getResources().getString(R.string.network_failed),Toast.LENGTH_LONG).show();
            ((Activity)context).finish();
        }
    }

    /**
     * Needs a non-null answerList, which holds when it is called from populateUi after the null
     * check.
     */
    public ArrayList<AnswerGridItemModal> getAnswerGridItemList(){
        ArrayList<AnswerGridItemModal> result=new ArrayList<>();
        for (int j=0;j<answerList.size();j++){
            AnswerGridItemModal itemModal=new AnswerGridItemModal();
            AnswersModal answersModal=answerList.get(j);
            itemModal.setNumber(j+1);
            if (j==current_question){
                itemModal.setCurrent(true);
            }else {
                itemModal.setCurrent(false);
            }
            // An empty selection counts as unattempted and never as correct.
            if (!answersModal.getUserInput().isEmpty()){
                if (compareList(answersModal.getUserInput(),answersModal.getCorrectAnswer())){
                    itemModal.setCorrect(true);
                }else  itemModal.setCorrect(false);
                itemModal.setAttempted(true);
            }else {
                itemModal.setCorrect(false);
                itemModal.setAttempted(false);
            }
            result.add(itemModal);
        }
        return result;
    }
    /**
     * The comparison is order-sensitive: ["A","B"] gives "A\tB\t" and ["B","A"] gives "B\tA\t", so
     * they differ. The tab after each value keeps ["AB"] ("AB\t") distinct from ["A","B"].
     */
    private boolean compareList(ArrayList<String> user_input,ArrayList<String> correct){
        return listToString(user_input).equals(listToString(correct));
    }
    private String listToString(ArrayList<String> list){
        StringBuilder builder=new StringBuilder();
        for(String value:list){
            builder.append(value);
            builder.append("\t");
        }
        return builder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request stops its callbacks from running after the fragment is
        // destroyed; call is null if the view was never created.
        if (call!=null)call.cancel();
    }
}
