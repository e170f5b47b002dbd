/*
 * Lets the signed-in user view and edit their profile: name, state, city, courses of interest and
 * photo, plus a separate password change dialog. On creation it runs a strict chain of network
 * calls: profile card, then the interest catalogue, then states, then cities, and only after the
 * last one does it fill the form from the profile. Each step starts only from the previous step's
 * success handler, so a failure anywhere stops the chain and leaves the form unfilled. The lookup
 * maps filled along the way turn the names shown on screen back into server ids and city lists.
 * Submit either posts plain multipart fields or adds an image part when a photo was picked.
 */
package com.app.EdugorillaTest1.Views;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.CustomDialogs.ListDialog;
import com.app.EdugorillaTest1.Helpers.Progress_Bar_Helper;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.CityModal;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.StateModal;
import com.app.EdugorillaTest1.Modals.TestModals.InterestModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.doodle.android.chips.ChipsView;
import com.doodle.android.chips.model.Contact;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The fields marked with BindView are null until ButterKnife.bind runs in onCreate, so no bound
 * view may be touched before that call.
 */
public class EditProfile extends AppCompatActivity {

    @BindView(R.id.btn_change_photo)
    ImageView change_photo;
    @BindView(R.id.iv_close)
    ImageView close;

    @BindView(R.id.textInputLayout4)
    TextView et_state;
    @BindView(R.id.textInputLayout5)
    TextView et_city;
    @BindView(R.id.btb_submit)
    Button btn_submit;
    @BindView(R.id.btb_submit2)
    Button submit;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.et_full_name)
    EditText full_name;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_mobile)
    TextView tv_phone;

    @BindView(R.id.nacho_text_view)
    TextView course_of_interest;
    @BindView(R.id.imageView5)
    CircleImageView circleImageView;

    @BindView(R.id.tv_change_password)
    TextView change_password;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;
    @BindView(R.id.rl_submit)
    RelativeLayout rl_submit;
    private Context context;
    /**
     * Alphabetical state names shown by the state picker dialog, rebuilt from stateNameList once
     * states load.
     */
    private ArrayList<String> state;
    private Map<String, CityModal> cityNameList;
    /**
     * State name to StateModal. TreeMap keeps the names sorted for the picker; a repeated name
     * keeps only the last entry.
     */
    private Map<String, StateModal> stateNameList;
    /**
     * Interest name to InterestModal, used at submit time to turn chip labels back into interest
     * ids.
     */
    private Map<String, InterestModal> interestNameList;
    /**
     * State id to the cities of that state. setUpData replaces it wholesale once cities arrive, so
     * it is empty until then.
     */
    private Map<String, ArrayList<CityModal>> cityMap;
    /**
     * Local path of the chosen image thumbnail, read only when image_selected is true.
     */
    private String url;
    /**
     * Set by setImageURL once a picker returns an image; decides whether submit sends the photo
     * part.
     */
    private boolean image_selected;
    private ChipsView chipViews2;
    /**
     * Created lazily by showChangePasswordDialog, so it stays null if the user never opens that
     * dialog.
     */
    private Dialog change_password_dialog;
    /**
     * Kept as fields because onActivityResult must hand the returned intent to the same picker
     * instance that started the request.
     */
    private CameraImagePicker cameraPicker;
    private ImagePicker imagePicker;
    private ChipGroup chipgroup;
    private CityModal current_city;
    private StateModal current_state;



    /**
     * Profile returned by the server; set in getProfileCard and read by updateUI at the end of the
     * load chain.
     */
    ProfileCardModal profileCardModal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getTheme().obtainStyledAttributes(R.styleable.Dark_Mode);
        context = this;
        state = new ArrayList<>();
        chipViews2 = findViewById(R.id.chipsView2);
        // The validator accepts every contact, so any chip passed to addChip is kept.
        chipViews2.setChipsValidator(new ChipsView.ChipValidator() {
            @Override
            public boolean isValid(Contact contact) {
                return true;
            }
        });
        // Disabled so the chip box cannot be edited directly; chips come from the interest dialog
        // or from the saved profile.
        chipViews2.setEnabled(false);
        ArrayList<CityModal> arrayList = new ArrayList<>();
        // TreeMaps give sorted keys, which is the order the picker dialogs later display.
        cityNameList = new TreeMap<>();
        stateNameList = new TreeMap<>();
        interestNameList = new TreeMap<>();
        cityMap = new TreeMap<>();
        // Binding happens after the maps are created and before any bound view is used below.
        ButterKnife.bind(this);
        et_city.setFocusable(true);
        // Not clickable until setAdapter attaches a listener for the chosen state; setting a click
        // listener makes the view clickable again.
        et_city.setClickable(false);
        rl_submit.setVisibility(View.VISIBLE);
        close.setOnClickListener(view -> onBackPressed());

        // Starts the load chain; the other lookups are fired from its success callback rather than
        // here.
        getProfileCard();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

        change_photo.setOnClickListener(view -> {
            // All three permissions must already be granted to go straight to the source choice;
            // if any one is missing, the explanation dialog comes first.
            if (Utils.checkPermissions(Manifest.permission.CAMERA, context) && Utils.checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, context) && Utils.checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                openUploadDialog();
            } else {

                showPermissinDialog();
            }
        });

        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangePasswordDialog();
            }
        });
    }

    /**
     * Explains why camera and storage access are needed; only the positive button goes on to the
     * actual runtime request.
     */
    private void showPermissinDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getString(R.string.text_grant_permissionn));
        alertDialog.setMessage(getString(R.string.permission_message_strorage_and_camera));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.text_cancel),
                (dialog, which) -> dialog.dismiss());

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_grant_permission),
                (dialog, which) -> {
                    dialog.dismiss();
                    askForPermission();
                });
        alertDialog.show();
    }

    /**
     * Lets the user pick the image source: the neutral button opens the camera and the positive
     * button opens the gallery.
     */
    private void openUploadDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getString(R.string.upload_picture));
        alertDialog.setMessage(getString(R.string.image_upload_option));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.text_camera),
                (dialog, which) -> {
                    dialog.dismiss();
                    openCamera();
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_galary),
                (dialog, which) -> {
                    dialog.dismiss();
                    openGallery();
                });
        alertDialog.show();

    }

    /**
     * Requests storage and camera permissions together through Dexter; the callback runs on the
     * calling thread because of onSameThread.
     */
    private void askForPermission() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Both checks are independent: a partial grant opens nothing and shows a
                        // toast only if some permission was permanently denied.
                        if (report.areAllPermissionsGranted()) {
                            openUploadDialog();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(context, getString(R.string.permission_denied_profile_pic), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Skips any custom rationale and lets the system prompt appear right away.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * A fresh picker is built on each call and stored so that onActivityResult can submit the
     * camera result to it.
     */
    private void openCamera() {
        cameraPicker = new CameraImagePicker(this);
        cameraPicker.setImagePickerCallback(new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                // Only the first chosen image is used. Its thumbnail path is both remembered for
                // upload and decoded for the preview.
                setImageURL(list.get(0).getThumbnailPath());
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(list.get(0).getThumbnailPath()));
            }

            @Override
            public void onError(String s) {
                Toast.makeText(context,
                        getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
            }
        });
        // A failure to launch the camera is reported with the same message as a capture error.
        try {
            cameraPicker.pickImage();
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on to a picker; a cancel shows a distinct message and
        // any other code is treated as a capture error.
        if (resultCode == RESULT_OK) {
            try {
                // request code used by the camera picker
                if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                    cameraPicker.submit(data);
                }
                // request code used by the gallery picker
                if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                    imagePicker.submit(data);
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(context, getString(R.string.not_image_selected), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.error_while_capturing_image), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as openCamera but through the device gallery; the stored picker receives the
     * PICK_IMAGE_DEVICE result.
     */
    private void openGallery() {
        imagePicker = new ImagePicker(this);
        imagePicker.setImagePickerCallback(new ImagePickerCallback() {
            @Override
            public void onImagesChosen(List<ChosenImage> list) {
                setImageURL(list.get(0).getThumbnailPath());
                circleImageView.setImageBitmap(BitmapFactory.decodeFile(list.get(0).getThumbnailPath()));
            }

            @Override
            public void onError(String s) {
                Toast.makeText(context, getString(R.string.error_while_selecting_image), Toast.LENGTH_LONG).show();
            }
        });
        imagePicker.pickImage();
    }

    /**
     * Remembers the path and flips image_selected, which switches validateData to the upload path
     * that includes the image.
     */
    private void setImageURL(String thumbnailPath) {
        this.url = thumbnailPath;
        image_selected = true;
    }

    /**
     * Always reports RESULT_OK with the launching intent, whether or not anything was saved; the
     * close icon uses this same path.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getIntent());
        finish();
    }


    /**
     * Checks name, then state, then city, showing only the first empty field's message. Only when
     * all three are filled is anything sent.
     */
    private void validateData() {

        if (full_name.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_LONG).show();
        } else if (et_state.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.state_field_empty), Toast.LENGTH_LONG).show();
        } else if (et_city.getText().toString().isEmpty()) {
            Toast.makeText(context, getString(R.string.city_field_is_empty), Toast.LENGTH_LONG).show();
        } else {

            String name = full_name.getText().toString();
            String state = et_state.getText().toString();
            String city = et_city.getText().toString();
            StringBuffer stringBuffer = new StringBuffer();
            // Joins the ids of the selected interest chips with commas, with none after the last
            // one. For example, chips Physics (id 12) and Maths (id 7) give "12,7", and no chips
            // give an empty string.
            for (int i = 0; i < chipViews2.getChips().size(); i++) {
                // searchInterest returns the map entry for the label, which is null when the label
                // is not a loaded interest name.
                stringBuffer.append(searchInterest(chipViews2.getChips().get(i).getContact().getDisplayName()).getId());
                if (i != (chipViews2.getChips().size() - 1))
                    stringBuffer.append(",");
            }

            // A picked photo since opening the screen selects the multipart upload that also
            // carries the file.
            if (image_selected) {
                saveDataWithImage(name, state, city, stringBuffer.toString(), url);
            } else {
                saveData(name, state, city, stringBuffer.toString());
            }
        }
    }

    /**
     * Sends every field as a multipart text part plus the image file. The submit button stays
     * hidden and the loader stays shown until either callback runs.
     */
    private void saveDataWithImage(String name, String state, String city, String interests, String url) {

        mkLoader.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        File image = new File(url);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        // The file is sent under the form field name profile_pic, with the local file name as the
        // part file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("profile_pic", image.getName(), imageBody);
        Call<String> call = apiInterface.updateProfileWithImage(RequestBody.create(MediaType.parse("multipart/form-data"), name),
                RequestBody.create(MediaType.parse("multipart/form-data"), state),
                RequestBody.create(MediaType.parse("multipart/form-data"), city),
                RequestBody.create(MediaType.parse("multipart/form-data"), interests),
                filePart);

        // Both callbacks restore the button and hide the loader, so the user can submit again
        // after a success or a failure.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                // The result data is parsed as an integer: 1 shows success, 0 shows the failure
                // message, and any other number shows nothing.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(EditProfile.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(EditProfile.this, getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                }
                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same request as saveDataWithImage but without the image part, used when no new photo was
     * chosen.
     */
    private void saveData(String name, String state, String city, String interests) {

        mkLoader.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.updateProfileWithoutImage(
                RequestBody.create(MediaType.parse("multipart/form-data"), name),
                RequestBody.create(MediaType.parse("multipart/form-data"), state),
                RequestBody.create(MediaType.parse("multipart/form-data"), city),
                RequestBody.create(MediaType.parse("multipart/form-data"), interests));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(EditProfile.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(EditProfile.this, getString(R.string.profile_update_success3), Toast.LENGTH_SHORT).show();
                }
                Timber.d("Response success:   %s", response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("response error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds the city picker for the named state. The name is looked up in stateNameList, and
     * the state id then selects that state's cities from cityMap.
     */
    private void setAdapter(String state) {
        StateModal stateModal = searchState(state);
        ArrayList<CityModal> arrayList = getCityListOfState(stateModal.getId());
        ArrayList<String> cityNames = new ArrayList<>();
        // When the state has cities, clicking the city field opens a list of their names; choosing
        // one only sets the text.
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                cityNames.add(arrayList.get(i).getName());
            }

            ListDialog cityDialog = new ListDialog(cityNames, this, new ListDialog.ContactsAdapterListener2() {
                @Override
                public void onContactSelected(String name) {
                    et_city.setText(name);
                }
            });
            et_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityDialog.popUp(null);
                }
            });
        } else {
            // With no cities for the state, for example when the state name is blank or unknown,
            // the city field is cleared and its click listener removed.
            et_city.setText("");
            et_city.setOnClickListener(null);
        }
    }

    /**
     * First link of the load chain: it shows the progress layout, fetches the profile card, parses
     * it with Gson and then asks for the interests.
     */
    public void getProfileCard() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getProfileCard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response profile card: %s", response.body());
                    // The result data is a JSON string parsed into ProfileCardModal; a parse
                    // failure lands in the catch and stops the chain.
                    profileCardModal = gson.fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    // Chained from here so that the profile exists before updateUI needs it at the
                    // end of the chain.
                    getCourseOfInterest();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Third link: parses a bare JSON array of objects with id and name into stateNameList, wires
     * the state picker, then loads cities.
     */
    public void getStates() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getStates();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {

                    Timber.d("response state: %s", response.body());
                    // This response body is a plain array, not the wrapped result that the profile
                    // and interest calls unpack through getResponseModal.
                    JSONArray jsonArray = new JSONArray(response.body());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StateModal stateModal = new StateModal();
                        stateModal.setId(jsonObject.getString("id"));
                        stateModal.setName(jsonObject.getString("name"));
                        stateNameList.put(jsonObject.getString("name"), stateModal);
                    }
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_dropdown_item_1line, stateNameList.keySet().toArray(new String[stateNameList.keySet().size()]));
                    // Taken from the TreeMap keys, so the picker lists state names in sorted order
                    // without duplicates.
                    state = new ArrayList<>(Arrays.asList(stateNameList.keySet().toArray(new String[stateNameList.keySet().size()])));
                    // Picking a state rebuilds the city picker for it and then blanks the city, so
                    // an old city cannot stay paired with a new state.
                    ListDialog stateDialog = new ListDialog(state, EditProfile.this, new ListDialog.ContactsAdapterListener2() {
                        @Override
                        public void onContactSelected(String name) {
                            et_state.setText(name);
                            setAdapter(et_state.getText().toString());
                            et_city.setText("");
                        }
                    });
                    et_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stateDialog.popUp(null);
                        }
                    });
                    // Cities are requested only after states are in place, because setAdapter,
                    // reached through setUpData and updateUI, needs stateNameList to resolve the
                    // state id.
                    getCity();

                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error state: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Final network link: fetches every city as one plain JSON array and hands it to setUpData,
     * which also fills the form.
     */
    public void getCity() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getCities();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    Timber.d("response city: %s", response.body());
                    JSONArray jsonArray = new JSONArray(response.body());
                    setUpData(jsonArray);

                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error city: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Second link: loads all interests, builds the chip picker and then requests states.
     */
    public void getCourseOfInterest() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> call = apiInterface.getAllInterests();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.INVISIBLE);
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {
                    Timber.d("response interest: %s", response.body());
                    // The data is an array of pairs, each read as id at index 0 and name at index
                    // 1. For example, ["12","Physics"] maps "Physics" to an interest with id "12".
                    JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        InterestModal interestModal = new InterestModal();
                        JSONArray interest = jsonArray.getJSONArray(i);
                        interestModal.setId(interest.getString(0));
                        interestModal.setName(interest.getString(1));
                        interestNameList.put(jsonArray.getJSONArray(i).getString(1), interestModal);
                    }
                    // A mutable copy of the sorted names; the chip listener below edits this same
                    // list that the dialog shows.
                    ArrayList<String> course_of_interest_list = new ArrayList<>(Arrays.asList(interestNameList.keySet()
                            .toArray(new String[interestNameList.keySet().size()])));
                    ListDialog course_of_inter = new ListDialog(course_of_interest_list, EditProfile.this, new ListDialog.ContactsAdapterListener2() {
                        @Override
                        public void onContactSelected(String name) {
                            chipViews2.addChip(name, null, new Contact(null, null, name, null, null), false);
                        }
                    });
                    // Keeps the dialog list in step with the chips. This listener is registered
                    // before updateUI adds the saved interests later in the chain.
                    chipViews2.setChipsListener(new ChipsView.ChipsListener() {
                        @Override
                        public void onChipAdded(ChipsView.Chip chip) {
                            // A chosen interest leaves the list, so it is not offered twice.
                            course_of_interest_list.remove(chip.getContact().getDisplayName());
                        }

                        @Override
                        public void onChipDeleted(ChipsView.Chip chip) {
                            // A removed chip puts its name back at the end of the list, not in
                            // sorted order.
                            course_of_interest_list.add(chip.getContact().getDisplayName());
                        }

                        @Override
                        public void onTextChanged(CharSequence text) {

                        }

                        @Override
                        public boolean onInputNotRecognized(String text) {
                            return false;
                        }

                    });
                    // The dialog gets the chip view so that a picked name becomes a chip through
                    // onContactSelected.
                    course_of_interest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            course_of_inter.popUp(chipViews2);
                        }
                    });
                    // States are loaded only after interests succeed, continuing the sequence that
                    // ends in updateUI.
                    getStates();

                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error interest: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * With an empty map this returns a new blank CityModal; otherwise it returns the lookup
     * result, which is null for an unknown name.
     */
    private CityModal searchCity(String city_name) {
        CityModal cityModal = new CityModal();
        if (!cityNameList.isEmpty()) {
            cityModal = cityNameList.get(city_name);
        }
        return cityModal;
    }

    /**
     * Returns an empty list unless the id is non-null and cityMap has an entry for it, so callers
     * never receive null.
     */
    private ArrayList<CityModal> getCityListOfState(String state_id) {
        ArrayList<CityModal> arrayList = new ArrayList<>();
        if (!cityMap.isEmpty()) {
            if (state_id != null && cityMap.get(state_id) != null) {
                arrayList = cityMap.get(state_id);
            }
        }
        return arrayList;
    }

    /**
     * Falls back to a new blank StateModal when the map is empty or the name is absent, so
     * setAdapter can always call getId.
     */
    private StateModal searchState(String state_name) {
        StateModal stateModal = new StateModal();
        if (!stateNameList.isEmpty() && stateNameList.get(state_name) != null) {
            stateModal = stateNameList.get(state_name);
        }
        return stateModal;
    }

    /**
     * With an empty map this returns a new InterestModal; otherwise it returns the lookup, which
     * is null for a name not in the map.
     */
    private InterestModal searchInterest(String interest_name) {
        InterestModal interestModal = new InterestModal();
        if (!interestNameList.isEmpty()) {
            interestModal = interestNameList.get(interest_name);
        }
        return interestModal;
    }

    /**
     * Last step of the load chain: it copies the profile into the form and then builds the city
     * picker for the saved state.
     */
    private void updateUI() {
        progressBar.setVisibility(View.INVISIBLE);
        Utils.LoadImage(this, circleImageView, profileCardModal.getProfileImage());
        full_name.setText(Utils.capitalize(profileCardModal.getName()));
        // A missing or empty address leaves state and city blank, which makes setAdapter below
        // clear the city and disable its picker.
        if (profileCardModal.getAddress() != null && !profileCardModal.getAddress().equals(""))

        {

            // The address is read as "city, state": "Pune, Maharashtra" gives state "Maharashtra"
            // at index 1 and city "Pune" at index 0, both trimmed.
            et_state.setText(profileCardModal.getAddress().split(",")[1].trim());
            et_city.setText(profileCardModal.getAddress().split(",")[0].trim());
            Timber.d("City: %s", profileCardModal.getAddress());
        }
            tv_email.setText(profileCardModal.getEmail());
            tv_phone.setText(profileCardModal.getPhoneNo());
        // Each saved interest name becomes a chip, using the name as both display name and email
        // of the contact.
        if (profileCardModal.getCoi() != null) {
            for (int i = 0; i < profileCardModal.getCoi().size(); i++) {
                String data = profileCardModal.getCoi().get(i);
                chipViews2.addChip(data, null, new Contact(null, null, data, data, null), false);
            }
        }

        // Run after state text and cityMap are both set, so the city picker matches the state
        // shown.
        setAdapter(et_state.getText().toString());
    }


    /**
     * Groups the flat city list by state_id into a local map, publishes it to the field, then
     * fills the form.
     */
    private void setUpData(JSONArray jsonArray) throws Exception {
        // Built locally and assigned only once every item has parsed, so a failure partway leaves
        // the field map unchanged.
        Map<String, ArrayList<CityModal>> cityMap = new TreeMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ArrayList<CityModal> arrayList;
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            // An existing list for the state is reused and appended to. For example, two cities
            // with state_id "5" end up in one list under key "5".
            if (cityMap.containsKey(jsonObject.getString("state_id"))) {
                arrayList = cityMap.get(jsonObject.getString("state_id"));
            } else {
                arrayList = new ArrayList<>();
            }

            CityModal cityModal = new CityModal();
            cityModal.setId(jsonObject.getString("id"));
            cityModal.setName(jsonObject.getString("name"));
            cityModal.setState_id(jsonObject.getString("state_id"));

            arrayList.add(cityModal);
            cityMap.put(jsonObject.getString("state_id"), arrayList);
        }

        // From here setAdapter can find cities for any loaded state.
        this.cityMap = cityMap;

        // Reached only when all four requests succeeded, so profileCardModal and every lookup map
        // are filled.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The password dialog may still be showing or may never have been created; it is handed to
        // the helper to close along with the activity.
        Dialogs.dismissDialog(change_password_dialog);
    }

    /**
     * Builds a title-less dialog that wraps its content on a transparent background, then checks
     * the old and new passwords before sending.
     */
    private void showChangePasswordDialog() {
        change_password_dialog = new Dialog(context);
        change_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        change_password_dialog.setContentView(R.layout.change_password_dialog_design);
        change_password_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(change_password_dialog.getWindow().getAttributes());
        // Copying the current attributes first keeps the window's other settings and changes only
        // width and height.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        change_password_dialog.getWindow().setAttributes(layoutParams);
        Button save = change_password_dialog.findViewById(R.id.save_password);
        EditText old = change_password_dialog.findViewById(R.id.et_old_password);
        EditText new_p = change_password_dialog.findViewById(R.id.et_new_password);
        MKLoader mkLoader = change_password_dialog.findViewById(R.id.MKLoader);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (old.getText().toString().isEmpty()) {
                    Toast.makeText(EditProfile.this, getString(R.string.enter_old_Password_), Toast.LENGTH_SHORT).show();
                } else if (new_p.getText().toString().isEmpty()) {
                    Toast.makeText(EditProfile.this, getString(R.string.enter_new_passwrd_), Toast.LENGTH_SHORT).show();
                } else if (new_p.getText().length() < 6) {
                    Toast.makeText(EditProfile.this, getString(R.string.password_must_be_6_digits), Toast.LENGTH_SHORT).show();
                } else {
                    savePassword(old.getText().toString(), new_p.getText().toString(), mkLoader, save);
                }
            }
        });
        change_password_dialog.show();
    }


    /**
     * Hides the dialog's save button and shows its loader during the request, then restores both
     * in either callback.
     */
    private void savePassword(String old_password, String new_password, MKLoader mkLoader, Button button) {
        mkLoader.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // The new password is sent twice, as the new password and as its confirmation, because
            // the dialog has no confirm field.
            jsonObject.put("new_conf_pass", new_password);
            jsonObject.put("old_pass", old_password);
            jsonObject.put("new_pass", new_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the profile update, this call sends a JSON body with the application/json media
        // type.
        Call<String> call = apiInterface.ChangePassword(RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toString()));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Change Password response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                // The result data 0 means the old password was wrong and leaves the dialog open; 1
                // means success and closes it.
                if (Integer.valueOf(responseModal.getResult().getData()) == 0) {
                    Toast.makeText(EditProfile.this, getString(R.string.old_Password_wrong), Toast.LENGTH_LONG).show();
                } else if (Integer.valueOf(responseModal.getResult().getData()) == 1) {
                    Toast.makeText(EditProfile.this, getString(R.string.password_change_success), Toast.LENGTH_LONG).show();
                    Dialogs.dismissDialog(change_password_dialog);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Timber.d("Change Password error: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);
                Toast.makeText(EditProfile.this, getString(R.string.network_fail_message_one), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A new progress bar helper is built on every resume with this activity and a click callback
     * that does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Progress_Bar_Helper(this, null, new Progress_Bar_Helper.OnProgressClick() {
            @Override
            public void onClick(Object object) {
            }
        });
    }
}
