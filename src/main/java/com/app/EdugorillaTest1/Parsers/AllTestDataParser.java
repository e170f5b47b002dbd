/*
 * Turns the test JSON text into an AllTestData. The text must be a top-level array: element 0 is
 * an object holding the header and the section and question tree, element 1 is an object of
 * marking data keyed by name, and element 2 is an array of strings. Element 0 is read twice, once
 * for ArrayItemOne and once to build an Answers tree with one status entry per question. Parsing
 * stops at the first JSONException and returns whatever was already set, so a failing step leaves
 * that part and every later part null. Required keys are read with get* calls that throw; optional
 * ones are guarded by has.
 */
package com.app.EdugorillaTest1.Parsers;

import com.app.EdugorillaTest1.Modals.Answers.Answers;
import com.app.EdugorillaTest1.Modals.Answers.Section;
import com.app.EdugorillaTest1.Modals.Answers.SingleQuestion;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemOne;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemThree;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemTwo;
import com.app.EdugorillaTest1.Modals.TestModals.ArrayItemTwoItems;
import com.app.EdugorillaTest1.Modals.TestModals.DistNeg;
import com.app.EdugorillaTest1.Modals.TestModals.DistPos;
import com.app.EdugorillaTest1.Modals.TestModals.Que;
import com.app.EdugorillaTest1.Modals.TestModals.Question;
import com.app.EdugorillaTest1.Modals.TestModals.QuestionDetail;
import com.app.EdugorillaTest1.Modals.TestModals.SectionDetails;
import com.app.EdugorillaTest1.Modals.TestModals.SectionName;
import com.app.EdugorillaTest1.Modals.TestModals.SectionQuestions;
import com.app.EdugorillaTest1.Modals.TestModals.Sections;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AllTestDataParser {

    /**
     * The steps run in this order: header, marking map, string list, then answers. If element 1 is
     * missing, for example, arrayItemOne is set but arrayItemTwo, arrayItemThree and answers stay
     * null.
     */
    public AllTestData parseData(String data) {
        AllTestData allTestData = new AllTestData();
        try {
            JSONArray jsonArray = new JSONArray(data);
            allTestData.setArrayItemOne(getArrayItemOne(jsonArray.getJSONObject(0)));
            allTestData.setArrayItemTwo(getArrayItemTwo(jsonArray.getJSONObject(1)));
            allTestData.setArrayItemThree(getArrayItemThree(jsonArray.getJSONArray(2)));
            // Reuses element 0 so each answer Section lines up by index with the Sections in
            // SectionDetails, since both walk "sec_details" in the same order.
            allTestData.setAnswers(getQuestionStatus(jsonArray.getJSONObject(0)));
        } catch (JSONException e) {

            // The error is only logged. Callers get no exception and must check for null parts
            // themselves.
            Timber.d("TEST DATA PARSING ERROR : %s", e.getLocalizedMessage());
        }
        return allTestData;
    }

    /**
     * Builds the initial answer state. There is one Section per "sec_details" entry and one
     * SingleQuestion per entry of that section's "sec_questions".
     */
    private Answers getQuestionStatus(JSONObject jsonObject) throws JSONException {
        Answers answers = new Answers();
        JSONArray jsonArray = jsonObject.getJSONArray("sec_details");
        ArrayList<Section> sectionsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject sectionJSOnObject = jsonArray.getJSONObject(i);
            JSONArray questionsArray = sectionJSOnObject.getJSONArray("sec_questions");
            Section section = new Section();


            ArrayList<SingleQuestion> answersArrayList = new ArrayList<>();
            // Restarts for each section, so numbering is per section. A section with 3 questions
            // gives 1, 2 and 3.
            int trackPosition = 0;
            for (int j = 0; j < questionsArray.length(); j++) {
                SingleQuestion singleQuestion = new SingleQuestion();
                singleQuestion.setQustion_num(++trackPosition);
                // Every question starts with status 3.
                singleQuestion.setStatus(3);
                // Both branches set false, so no question, including the first, starts as current.
                if (j == 0) {
                    singleQuestion.setCuurent(false);
                } else {
                    singleQuestion.setCuurent(false);
                }
                answersArrayList.add(singleQuestion);
                // The same list object is set on each pass. For a section with no questions,
                // setAnswers_list is never called.
                section.setAnswers_list(answersArrayList);
            }

            // Read after the questions. A missing "sec_id" throws here even though the questions
            // were already built.
            section.setSection_id(sectionJSOnObject.getString("sec_id"));
            sectionsList.add(section);


        }
        answers.setSectionList(sectionsList);
        return answers;
    }

    /**
     * "test_name", "test_id", "sec_timing", "test_time" and "sec_details" are required and throw
     * if absent. The three optional keys are set only when present, so their fields keep their
     * defaults.
     */
    private ArrayItemOne getArrayItemOne(JSONObject jsonObject) throws JSONException {
        ArrayItemOne arrayItemOne = new ArrayItemOne();
        arrayItemOne.setTest_name(jsonObject.getString("test_name"));
        arrayItemOne.setTest_id(jsonObject.getString("test_id"));
        arrayItemOne.setSec_timing(jsonObject.getBoolean("sec_timing"));
        arrayItemOne.setTest_time(jsonObject.getString("test_time"));
        if (jsonObject.has("mn_non_comp")) {
            arrayItemOne.setMn_non_comp(jsonObject.getInt("mn_non_comp"));
        }
        if (jsonObject.has("mx_non_comp")) {
            arrayItemOne.setMx_non_comp(jsonObject.getInt("mx_non_comp"));
        }
        if (jsonObject.has("optional_sec")) {
            arrayItemOne.setOptional_sec(jsonObject.getBoolean("optional_sec"));
        }
        arrayItemOne.setSectionDetails(getSectionDetails(jsonObject.getJSONArray("sec_details")));

        return arrayItemOne;
    }

    /**
     * Builds one Sections per entry, in array order. "sec_id", "sec_name", "shuffling" and
     * "sec_questions" are required. "sec_time" and "non_comp" are optional.
     */
    private SectionDetails getSectionDetails(JSONArray jsonArray) throws JSONException {
        SectionDetails sectionDetails = new SectionDetails();
        ArrayList<Sections> sectionsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Sections sections = new Sections();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            sections.setSection_id(jsonObject.getString("sec_id"));
            if (jsonObject.has("sec_time")) {
                sections.setSec_time(jsonObject.getInt("sec_time"));
            }
            sections.setSection_name(getSectionName(jsonObject.getJSONObject("sec_name")));
            if (jsonObject.has("non_comp")) {
                sections.setNon_comp(jsonObject.getBoolean("non_comp"));
            }
            sections.setShuffling(jsonObject.getBoolean("shuffling"));
            sections.setSectionQuestions(getSectionQuestions(jsonObject.getJSONArray("sec_questions")));
            sectionsList.add(sections);

        }
        sectionDetails.setSectionsList(sectionsList);
        return sectionDetails;
    }

    /**
     * Builds one Question per entry, in array order. "max_marks", "neg_marks", "qid", "order_sign"
     * and "que" are required, while "fid" and "qtmpl" are optional.
     */
    private SectionQuestions getSectionQuestions(JSONArray jsonArray) throws JSONException {
        SectionQuestions sectionQuestions = new SectionQuestions();
        ArrayList<Question> questionArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Question question = new Question();
            if (jsonObject.has("fid")) {
                question.setFid(jsonObject.getString("fid"));
            }
            question.setMax_marks(jsonObject.getString("max_marks"));
            question.setNeg_marks(jsonObject.getString("neg_marks"));
            if (jsonObject.has("qtmpl")) {
                question.setQtmpl(jsonObject.getInt("qtmpl"));
            }
            question.setQid(jsonObject.getString("qid"));
            // Each element must be readable as an int, or getInt throws and the whole parse stops.
            JSONArray signArray = jsonObject.getJSONArray("order_sign");
            ArrayList<Integer> signArrayList = new ArrayList<>();
            for (int signTrack = 0; signTrack < signArray.length(); signTrack++) {
                signArrayList.add(signArray.getInt(signTrack));
            }
            question.setOrderSignLIst(signArrayList);
            question.setQuestionDetail(getQuestionDetail(jsonObject.getJSONObject("que")));
            questionArrayList.add(question);
            // Set inside the loop, so an empty "sec_questions" array never calls setQuestions.
            sectionQuestions.setQuestions(questionArrayList);
        }
        return sectionQuestions;
    }

    /**
     * Copies every key of "sec_name" into a map sorted by key. For example, {"HIN":"x","ENG":"y"}
     * is stored as ENG then HIN, whatever order names() returns.
     */
    private SectionName getSectionName(JSONObject jsonObject) throws JSONException {
        SectionName sectionName = new SectionName();
        Map<String, String> secNameMap = new TreeMap<>();
        for (int i = 0; i < jsonObject.length(); i++) {
            /**
             * we are directly putting key value pair in the map where key = ENG/HIN etc and value = value for that language section name
             * */

            secNameMap.put(jsonObject.names().getString(i), jsonObject.get(jsonObject.names().getString(i)).toString());
            // Called on each pass with the same map. An empty "sec_name" object means
            // setSectionName is never called.
            sectionName.setSectionName(secNameMap);
        }
        return sectionName;
    }

    /**
     * Each key of the "que" object becomes one map entry. Its value must be an object with
     * "q_string" and a "q_option" array; "fname" is optional.
     */
    private QuestionDetail getQuestionDetail(JSONObject jsonObject) throws JSONException {
        QuestionDetail questionDetail = new QuestionDetail();

        Map<String, Que> questionMap = new TreeMap<>();
        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject questionObject = jsonObject.getJSONObject(jsonObject.names().getString(i));
            Que que = new Que();
            if (questionObject.has("fname")) {
                que.setFname(questionObject.getString("fname"));
            }
            que.setQ_string(questionObject.getString("q_string"));
            JSONArray optionsArray = questionObject.getJSONArray("q_option");
            ArrayList<String> optionsArrayList = new ArrayList<>();
            // Options are kept as strings in their JSON order.
            for (int j = 0; j < optionsArray.length(); j++) {
                optionsArrayList.add(optionsArray.getString(j));
            }
            que.setQ_options(optionsArrayList);
            //used to make tree map for language to que
            questionMap.put(jsonObject.names().getString(i), que);
            // Set inside the loop, so an empty "que" object never calls setQuestion_detail.
            questionDetail.setQuestion_detail(questionMap);
        }

        return questionDetail;
    }

    /**
     * Each key of element 1 maps to an item built from its object. "dist_pos", "dist_neg",
     * "max_marks" and "q_count" are all required. The map is sorted by key, and an empty object
     * never calls setArrayItemTwoMap.
     */
    private ArrayItemTwo getArrayItemTwo(JSONObject jsonObject) throws JSONException {
        ArrayItemTwo arrayItemTwo = new ArrayItemTwo();
        Map<String, ArrayItemTwoItems> arrayItemTwoItemsMap = new TreeMap<>();
        for (int i = 0; i < jsonObject.length(); i++) {

            ArrayItemTwoItems arrayItemTwoItems = new ArrayItemTwoItems();
            JSONObject forJsonObject = jsonObject.getJSONObject(jsonObject.names().getString(i));
            arrayItemTwoItems.setDistPos(getDistPos(forJsonObject.getJSONArray("dist_pos")));
            arrayItemTwoItems.setDistNeg(getDistNeg(forJsonObject.getJSONArray("dist_neg")));
            arrayItemTwoItems.setMax_marks(forJsonObject.getString("max_marks"));
            arrayItemTwoItems.setQ_count(forJsonObject.getString("q_count"));

            arrayItemTwoItemsMap.put(jsonObject.names().getString(i), arrayItemTwoItems);
            arrayItemTwo.setArrayItemTwoMap(arrayItemTwoItemsMap);
        }
        return arrayItemTwo;
    }

    /**
     * Copies an array of arrays as nested string lists, keeping both levels in order.
     * [["1","2"],["3"]] becomes [[1, 2], [3]] as strings. Every inner element must be an array.
     */
    private DistPos getDistPos(JSONArray jsonArray) throws JSONException {
        DistPos distPos = new DistPos();
        ArrayList<ArrayList<String>> distPosList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<String> markArrayList = new ArrayList<>();
            JSONArray markArray = jsonArray.getJSONArray(i);
            for (int j = 0; j < markArray.length(); j++) {
                markArrayList.add(markArray.getString(j));
            }
            distPosList.add(markArrayList);
        }
        distPos.setDist_pos(distPosList);

        return distPos;
    }

    /**
     * Same nested copy as getDistPos, applied to the "dist_neg" array.
     */
    private DistNeg getDistNeg(JSONArray jsonArray) throws JSONException {
        DistNeg distNeg = new DistNeg();
        ArrayList<ArrayList<String>> distNegList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<String> markArrayList = new ArrayList<>();
            JSONArray markArray = jsonArray.getJSONArray(i);
            for (int j = 0; j < markArray.length(); j++) {
                markArrayList.add(markArray.getString(j));
            }
            distNegList.add(markArrayList);
        }
        distNeg.setDist_neg(distNegList);
        return distNeg;
    }

    /**
     * Copies element 2 in order as strings. An empty array gives an empty list, which is still
     * set.
     */
    private ArrayItemThree getArrayItemThree(JSONArray jsonArray) throws JSONException {
        ArrayItemThree arrayItemThree = new ArrayItemThree();
        ArrayList<String> stringsArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            stringsArrayList.add(jsonArray.getString(i));
        }
        arrayItemThree.setArrayItemThreeList(stringsArrayList);
        return arrayItemThree;
    }
}
