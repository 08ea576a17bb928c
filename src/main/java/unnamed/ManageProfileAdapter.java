/*
 * Drives a RecyclerView form for editing a patient profile, built from a fixed list of row types
 * with one holder class per type and binding chosen by position. The form state lives in the
 * adapter's string fields. The constructor seeds them from a ProfileForm; text watchers, click
 * listeners and the date dialogs update them; validateAndSubmit and saveProfile read them back.
 * Activities are held weakly, and several methods return early when theirs is gone. The date row
 * hands the shared mCalendar to DatePickerClickListener and DatePickerOkListener, which call back
 * into setTodayDate and arrangeDatePickerFields.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import germs.sifrnet.clinicmobileapp.MyApplication;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfileActivity;
import germs.sifrnet.clinicmobileapp.manageprofile.ManageProfilePhoneActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ManageProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type of each row, indexed by position; its size is the item count. Positions 2 and 3
     * share type 2, and positions 7 and 8 share type 6, so a holder built for one of those rows
     * can be recycled for the other.
     */
    public List<Integer> viewTypes;
    /**
     * Held weakly so the adapter does not keep the activity alive. It serves as the date dialog's
     * context and is used to start the phone editor, look up messages and save.
     */
    public WeakReference<ManageProfileActivity> activityRef;
    /**
     * Only showPhotoDialog reads this reference.
     */
    public WeakReference<ManageProfileActivity> dialogActivityRef;

    /**
     * Form state, one field per row. Watchers and click handlers overwrite these as the user
     * edits, and saveProfile copies them into a new ProfileForm.
     */
    public String name="";
    public String passport="";
    public String gender="";
    public  String dateOfBirth="";
    public  String phone="";
    public  String smokeHabit="";
    public  String alcoholIntake="";
    public  String profileCode="";
    public  String refCode = "";

    public  String clinicId = "";
    public  String patientId = "";

    /**
     * An empty value makes the avatar row show the default profile drawable.
     */
    public  String avatarBase64 = "";
    public  MaterialButton submitButton;
    public TextInputEditText focusedInput;

    /**
     * One calendar shared by the date row's bind, the picker's starting values and both date-set
     * callbacks. It holds the current time until a stored birth date is parsed into it.
     */
    public final Calendar mCalendar = Calendar.getInstance();



    public final void setTodayDate(TextInputEditText view)
    {
        // Locale.US keeps the digits and separators fixed even though DatePickerClickListener
        // changes the default locale. For example, 25 December 1990 becomes "25/12/1990".
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = formatter.format(mCalendar.getTime());

        view.setText(formattedDate);
        // Replaces the stored birth date with the slash form; validateAndSubmit checks this value
        // and saveProfile sends it.
        dateOfBirth = formattedDate;
    }


    /**
     * The first activity argument is stored in activityRef and the second in dialogActivityRef.
     * Callers must pass them in this order.
     */
    public ManageProfileAdapter(ManageProfileActivity activity, ManageProfileActivity dialogActivity,  ProfileForm profileForm) {

        this.viewTypes = new ArrayList<>(Arrays.asList(
                0,     // Title
                1,     // Avatar
                2,     //  Name
                2,     //  Passport
                3,     //  gender
                4,     //  dateOfBirth
                5,     //  phone Edit
                6,     //  Smoking habits
                6,     //  alcoholIntake
                7      // Save button
        ));

        this.activityRef = new WeakReference<>(activity);
        this.dialogActivityRef = new WeakReference<>(dialogActivity);


       this.clinicId = profileForm.getClinicId();
       this.patientId = profileForm.getPatientId();

       this.name = profileForm.getName();
        this.passport = profileForm.getPassport();
        this.gender = profileForm.getGender();
        this.dateOfBirth = profileForm.getDateOfBirth();
        this.phone = profileForm.getPhone();
        this.smokeHabit = profileForm.getSmokeHabit();
        this.alcoholIntake = profileForm.getAlcoholIntake();
        this.profileCode = profileForm.getProfileCode();
        this.refCode = profileForm.getRefCode();

        // Only the avatar comes from the current user. When null is returned, avatarBase64 keeps
        // "" and the default image is shown.
        ProfileItem currentUser = MyApplication.copyCurrentUser();
        if (currentUser != null) {
            this.avatarBase64 = currentUser.getPassport();
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Dispatches on position, not on view type, so each branch knows which field it fills.
     * Positions 0 and 9 need no work here because their holders set themselves up in their
     * constructors.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (position == 1){  // Avatar

            AvatarHolder holder = (AvatarHolder) viewHolder;

            if (avatarBase64 != null && !avatarBase64.isEmpty()) {
                // Any exception from decoding is caught and leaves the image view as it was.
                try
                {
                    Bitmap bitMap = Base64ImageDecoder.decode(avatarBase64);
                    holder.profileImage.setImageBitmap(bitMap);
                } catch (Exception e) {
                }

            } else {
                holder.profileImage.setImageResource(R.drawable.profile);
            }
        }
        else
            if (position == 2){  // Name

                TextEditHolder holder = (TextEditHolder) viewHolder;

                // The title is set on every bind because the same holder type also serves the
                // passport row.
                holder.titleView.setText(R.string.YourName);

                holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

                 focusedInput = holder.editText;

                // Checked against the current name on each bind. The watcher below updates name
                // while the user types, so a later rebind after a name was typed shows the field
                // disabled too.
                if (name.isEmpty())
                {
                    holder.editText.setEnabled(true);
                } else {
                    holder.editText.setEnabled(false);
                }

                // The watcher of the row this holder showed before is taken off first, so setting
                // this row's text changes only this row's value.
                holder.editText.removeTextChangedListener(holder.watcher);
                holder.editText.setText(name);
                // The watcher is kept in holder.watcher so the next bind can remove it; every edit
                // is written into name.
                holder.editText.addTextChangedListener(holder.watcher = new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }


                    public void beforeTextChanged(CharSequence s, int start, int count,

                                                  int after) {

                    }

                    public void afterTextChanged(Editable s) {



                        name = s.toString();

                    }

                });


            }
            else
                if (position == 3){  // Identification No


                    TextEditHolder holder  = (TextEditHolder) viewHolder;

                    holder.titleView.setText(R.string.ICPassportNo);

                    // Caps typing at 15 characters, while validateAndSubmit needs more than 5.
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

                    // Same watcher swap as in the name row, this time feeding passport.
                    holder.editText.removeTextChangedListener(holder.watcher);
                    holder.editText.setText(passport);
                    holder.editText.addTextChangedListener(holder.watcher = new TextWatcher() {

                        public void onTextChanged(CharSequence s, int start, int before, int count) {




                        }


                        public void beforeTextChanged(CharSequence s, int start, int count,

                                                      int after) {

                        }

                        public void afterTextChanged(Editable s) {


                            passport = s.toString();
                        }

                    });


                }
                else
                    if (position == 4){ // Gender

                        RadioHolder holder = (RadioHolder) viewHolder;
                        // The listeners are reassigned on every bind so they refer to the holder
                        // just bound. The label and the radio image of each option do the same
                        // thing.
                        holder.maleLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateGenderSelection(holder, "Male");
                            }
                        });
                        holder.femaleLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateGenderSelection(holder, "Female");
                            }
                        });
                        holder.radio1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateGenderSelection(holder, "Male");
                            }
                        });
                        holder.radio2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateGenderSelection(holder, "Female");
                            }
                        });

                        // Redraws the radios from the stored gender, which also writes the same
                        // value back into gender.
                        updateGenderSelection(holder, gender);

                    }
                    else
                        if (position == 5){  //  Date of birth

                            DateHolder holder = (DateHolder) viewHolder;

                            // Wires the tap to the picker before the text is filled in.
                            bindDateField(holder);
                            Integer year;
                            Integer month;
                            Integer day;
                            // stored as ddMMyyyy, shown as dd/MM/yyyy
                            if(!dateOfBirth.equals("00000000") && dateOfBirth.length() == 8) {
                                // Only an 8-character value other than "00000000" is parsed. For
                                // example, "25121990" gives day 25, month 12 and year 1990; the
                                // calendar gets month index 11 and the field shows "25/12/1990".
                                try{
                                    year = Integer.parseInt(dateOfBirth.substring(4,8));
                                    month = Integer.parseInt(dateOfBirth.substring(2,4));
                                    day = Integer.parseInt(dateOfBirth.substring(0,2));

                                    // Subtracting 1 turns the stored 1-based month into Calendar's
                                    // zero-based month.
                                    mCalendar.set(year,month - 1,day);
                                    // After this the value is 10 characters long, so a later bind
                                    // of this row takes neither branch and leaves the field's text
                                    // as it is.
                                    dateOfBirth = dateOfBirth.substring(0,2) + "/"
                                            + dateOfBirth.substring(2,4) + "/" +
                                            dateOfBirth.substring(4,8);
                                }
                                catch (Exception ex)
                                {
                                    // A non-numeric part such as "ab" makes parseInt throw. The
                                    // date is then cleared, the row shows empty, and validation
                                    // asks for a date.
                                    dateOfBirth = "";
                                }

                                holder.dateEdit.setText(dateOfBirth);

                            } else {
                                // "00000000" is treated as no date; any other length leaves both
                                // dateOfBirth and the field untouched.
                                if(dateOfBirth.equals("00000000")) {
                                    dateOfBirth = "";
                                    holder.dateEdit.setText(dateOfBirth);
                                }
                            }

                        }
                        else
                            if (position == 6){  // Phone


                                PhoneHolder holder  = (PhoneHolder) viewHolder;

                                // The field is not focusable (see PhoneHolder), so a tap opens the
                                // separate phone editor instead of a keyboard.
                                holder.phoneEdit.setOnClickListener(new View.OnClickListener(){


                                    @Override
                                    public void onClick(View v)
                                    {

                                        launchPhoneEditor();

                                    }

                                });
                                // Shows phone without its first two characters, so "xx12345" shows
                                // "12345". A phone shorter than two characters makes substring
                                // throw StringIndexOutOfBoundsException.
                                String internalPhone = phone.substring(2);
                                holder.phoneEdit.setText(internalPhone);
                            }

                            else
                            if (position == 7){  //  smoking Habit Menu

                                SelectMenuHolder holder = (SelectMenuHolder) viewHolder;

                                // The title, labels and listeners are all set here because the
                                // same holder may have shown the alcohol row before.
                                bindSmokeOptions(holder);

                            }
                            else {
                                if (position == 8) {  //  Alcohol Intake Menu

                                    SelectMenuHolder holder = (SelectMenuHolder) viewHolder;

                                    bindAlcoholOptions(holder);

                                }

                            }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type in viewTypes has a branch pairing a layout with its holder class. The null
        // return is reached only for a type outside that list.
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_title, parent, false);
            return new TitleHolder(view);
        }
        else
        if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_edit, parent, false);
            return new AvatarHolder(view);
        }
        else
        if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_edit, parent, false);
            return new TextEditHolder(view);
        }
        else
        if (viewType == 3)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
            return new RadioHolder(view);
        }
        else
        if (viewType == 4)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_edit, parent, false);
            return new DateHolder(view);
        }
        else
        if (viewType == 5)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_edit, parent, false);
            return new PhoneHolder(view);
        }else
        if (viewType == 6)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_menu, parent, false);
            return new SelectMenuHolder(view);
        }else
        if (viewType == 7)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
            return new ButtonHolder(view);
        }

        return null;
    }

    public final void launchPhoneEditor() {
        // The editor starts only while the activity is still alive; otherwise the tap does
        // nothing.
        Activity activity = activityRef.get();
        if (activity == null) return;

        Intent intent = new Intent(activity, ManageProfilePhoneActivity.class);

        // Passes the full phone, including the two leading characters the row hides, together with
        // both ids.
        intent.putExtra("FULL_PHONE", phone);
        intent.putExtra("CLINIC_ID", clinicId);
        intent.putExtra("PATIENT_ID", patientId);

        activity.startActivity(intent);
    }

    /**
     * The three options store the codes "0", "1" and "2". updateSmokeSelection both saves the
     * choice and redraws the checkmarks.
     */
    public final void bindSmokeOptions(SelectMenuHolder holder) {
        holder.titleView.setText(R.string.SmokingHabits);
        holder.option1View.setText(R.string.NeverSmoked);
        holder.option2View.setText(R.string.SocialSmoker);
        holder.option3View.setText(R.string.ExSmoker);
        holder.option1View.setOnClickListener(v -> updateSmokeSelection(holder, "0"));
        holder.option2View.setOnClickListener(v -> updateSmokeSelection(holder, "1"));
        holder.option3View.setOnClickListener(v -> updateSmokeSelection(holder, "2"));
        // Draws the checkmark for the stored code; a code other than "0" to "2" shows none.
        updateSmokeSelection(holder, smokeHabit);
    }

    /**
     * Same scheme as bindSmokeOptions, applied to alcoholIntake.
     */
    public final void bindAlcoholOptions(SelectMenuHolder holder) {
        holder.titleView.setText(R.string.AlcoholIntake);
        holder.option1View.setText(R.string.NeverRare);
        holder.option2View.setText(R.string.Occasionally);
        holder.option3View.setText(R.string.Regularly);
        holder.option1View.setOnClickListener(v -> updateAlcoholSelection(holder, "0"));
        holder.option2View.setOnClickListener(v -> updateAlcoholSelection(holder, "1"));
        holder.option3View.setOnClickListener(v -> updateAlcoholSelection(holder, "2"));
        updateAlcoholSelection(holder, alcoholIntake);
    }

    public final void bindDateField(DateHolder holder) {
        // Without a live activity the date field gets no click listener, so tapping it does
        // nothing until a later bind finds one.
        ManageProfileActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        TextInputEditText dateEdit = holder.dateEdit;
        // Writes the picked date into mCalendar and then into the field through setTodayDate, the
        // same steps DatePickerOkListener takes for OK.
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setTodayDate(dateEdit);
            }
        };
        // Not focusable, so a tap reaches the click listener and opens the picker without a
        // keyboard. It is enabled explicitly so the clicks are delivered.
        dateEdit.setFocusable(false);
        dateEdit.setEnabled(true);
        dateEdit.setFocusableInTouchMode(false);
        dateEdit.setOnClickListener(new DatePickerClickListener(this, activity, listener, dateEdit));
    }



    /**
     * Uses the second activity given to the constructor, and starts the image loader with it.
     */
    public final void showPhotoDialog() {
        ManageProfileActivity activity = dialogActivityRef.get();


            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogList_rounded);

        CharSequence[] items = new CharSequence[]{activity.getString(R.string.Camera), activity.getString(R.string.Gallery)};

           dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

               @Override
               public void onClick(DialogInterface dialog, int item)
               {
                   // item is the index into items: 0 is Camera and 1 is Gallery. Both request a
                   // crop and a 100 by 100 resize, in different call order.
                   switch(item) {
                       case 0:

                           ImageLoader.with( activity   ).crop().camera().resize(100, 100).start();
                           break;

                       case 1:
                           ImageLoader.with( activity  ).gallery().crop().resize(100, 100).start();
                          break;
                      default:
                        }
                   }

               });
           dialogBuilder.setNegativeButton(activity.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   dialog.dismiss();
               }
           });

           dialogBuilder.show();



        }

    /**
     * Reorders the date spinners inside a showing DatePickerDialog. It takes the framework's own
     * year, month and day NumberPickers out of their container and adds them back in ymdOrder. It
     * depends on the platform layout exposing views with the ids looked up below.
     */
    public final void arrangeDatePickerFields(DatePickerDialog datePickerDialog, char[] ymdOrder) {
        if (!datePickerDialog.isShowing()) {
            throw new IllegalStateException("Dialog must be showing");
        }

        int yearId = Resources.getSystem().getIdentifier("year", "id", "android");
        int monthId = Resources.getSystem().getIdentifier("month", "id", "android");
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        int pickersId = Resources.getSystem().getIdentifier("pickers", "id", "android");

        final NumberPicker yearSpinner = datePickerDialog.findViewById(yearId);
        final NumberPicker monthSpinner = datePickerDialog.findViewById(monthId);
        final NumberPicker daySpinner = datePickerDialog.findViewById(dayId);


        LinearLayout pickersLayout = datePickerDialog.findViewById(pickersId);
        // Clearing first leaves the container empty, so the loop sets the whole order;
        // {'d','m','y'} yields day, month, year from left to right.
        pickersLayout.removeAllViews();


        // Reads exactly the first three entries, so a shorter array throws
        // ArrayIndexOutOfBoundsException. A char other than 'y', 'm' or 'd' throws
        // IllegalArgumentException after the container was already cleared. A repeated letter adds
        // a view that already has a parent, which addView rejects with IllegalStateException.
        for (int i = 0; i < 3; i++) {
            switch (ymdOrder[i]) {
                case 'y':
                    pickersLayout.addView(yearSpinner);
                    setImeOption( yearSpinner, i);
                    break;
                case 'm':
                    pickersLayout.addView(monthSpinner);
                    setImeOption( monthSpinner, i);
                    break;
                case 'd':
                    pickersLayout.addView(daySpinner);
                    setImeOption( daySpinner, i);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid char[] ymdOrder");
            }
        }
    }

    /**
     * Sets the keyboard action of a spinner's text field from its slot. Slots 0 and 1 get Next and
     * slot 2 gets Done, so the keyboard steps through the first two spinners and closes after the
     * last.
     */
    public final void setImeOption( NumberPicker picker, int index) {
        int imeOption;
        if (index < 2) {
            imeOption = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOption = EditorInfo.IME_ACTION_DONE;
        }

        // The inner text field is found by the framework id numberpicker_input.
        TextView input =
                picker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        input.setImeOptions(imeOption);
    }


    /**
     * Stores the value first, then marks radio1 for "Male" or radio2 for "Female", ignoring case.
     * Any other value, such as "", leaves both blank.
     */
    public final void updateGenderSelection(RadioHolder holder, String gender) {


       this.gender = gender;

        if (this.gender.equalsIgnoreCase("Male")) {
            holder.radio1.setImageResource(R.drawable.radiobox_marked);
            holder.radio2.setImageResource(R.drawable.radiobox_blank);
        } else {
            if (this.gender.equalsIgnoreCase("Female")) {
                holder.radio2.setImageResource(R.drawable.radiobox_marked);
                holder.radio1.setImageResource(R.drawable.radiobox_blank);
            } else {
                holder.radio1.setImageResource(R.drawable.radiobox_blank);
                holder.radio2.setImageResource(R.drawable.radiobox_blank);
            }
        }
    }



    /**
     * Stores the code and shows only the matching checkmark: "0" the first, "1" the second, "2"
     * the third. Any other value, including "-1" or "", hides all three, and validateAndSubmit
     * treats those as no selection.
     */
    public final void updateSmokeSelection(SelectMenuHolder holder, String selection) {

        smokeHabit = selection;
        if (smokeHabit.equals("0") ) {
            holder.check1View.setVisibility(View.VISIBLE);
            holder.check2View.setVisibility(View.GONE);
            holder.check3View.setVisibility(View.GONE);
        }
        else
        {
            if (smokeHabit.equals("1") ) {
                holder.check1View.setVisibility(View.GONE);
                holder.check2View.setVisibility(View.VISIBLE);
                holder.check3View.setVisibility(View.GONE);
            } else
            {
                if (smokeHabit.equals("2") ) {
                    holder.check1View.setVisibility(View.GONE);
                    holder.check2View.setVisibility(View.GONE);
                    holder.check3View.setVisibility(View.VISIBLE);
                } else
                {
                    holder.check1View.setVisibility(View.GONE);
                    holder.check2View.setVisibility(View.GONE);
                    holder.check3View.setVisibility(View.GONE);
                }
            }

        }


    }

    /**
     * Same mapping as updateSmokeSelection, applied to alcoholIntake.
     */
    public final void updateAlcoholSelection(SelectMenuHolder holder, String selection) {

        alcoholIntake = selection;
        if (alcoholIntake.equals("0") ) {
            holder.check1View.setVisibility(View.VISIBLE);
            holder.check2View.setVisibility(View.GONE);
            holder.check3View.setVisibility(View.GONE);
        }
        else
        {
            if (alcoholIntake.equals("1") ) {
                holder.check1View.setVisibility(View.GONE);
                holder.check2View.setVisibility(View.VISIBLE);
                holder.check3View.setVisibility(View.GONE);
            } else
            {
                if (alcoholIntake.equals("2") ) {
                    holder.check1View.setVisibility(View.GONE);
                    holder.check2View.setVisibility(View.GONE);
                    holder.check3View.setVisibility(View.VISIBLE);
                } else
                {
                    holder.check1View.setVisibility(View.GONE);
                    holder.check2View.setVisibility(View.GONE);
                    holder.check3View.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Builds a new ProfileForm from the current field values and runs SaveProfileTask with it.
     * Nothing happens once the activity is gone.
     */
    public final void saveProfile()
    {

        ManageProfileActivity activity = activityRef.get();

        if (activity != null)
        {
            ProfileForm profileForm = new ProfileForm();

            profileForm.setProfileCode(profileCode);

            profileForm.setClinicId(clinicId);
            profileForm.setPatientId( patientId);

            profileForm.setGender(this.gender);
            // dateOfBirth is sent as it stands. It is in the slash form once the date row was
            // bound with a valid value or a date was picked; otherwise it is the value taken from
            // the constructor's form.
            profileForm.setDateOfBirth( this.dateOfBirth);
            profileForm.setAlcoholIntake( this.alcoholIntake);
            profileForm.setSmokeHabit( this.smokeHabit);

            profileForm.setPassport(this.passport);
            profileForm.setName( this.name);

            profileForm.setPhone(this.phone);
            profileForm.setRefCode(this.refCode);

            SaveProfileTask saveProfileForm = new SaveProfileTask(activity, profileForm);

            saveProfileForm.execute();
        }

    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message
     * through ConfirmDialog. saveProfile is called only when every check passes.
     */
    public void validateAndSubmit() {

        String msg = "";
        ManageProfileActivity activity = activityRef.get();

        // Name and passport need at least 6 characters: "abcdef" passes, while "abcde" gets the
        // NameLength message. Gender and date only need to be non-empty, and smoke and alcohol
        // must also not be "-1".
        if(this.name != null && this.name.length() > 5) {
            if(passport != null && passport.length() > 5) {
                if(gender != null && !gender.isEmpty()) {
                    if(dateOfBirth != null && !dateOfBirth.isEmpty()) {
                        if(smokeHabit != null && !smokeHabit.isEmpty() && !"-1".equals(smokeHabit)) {
                            if(alcoholIntake != null && !alcoholIntake.isEmpty() && !"-1".equals(alcoholIntake)) {
                            } else {
                                msg = activity.getString(R.string.SelectAlcohol);
                            }
                        } else {
                            msg = activity.getString(R.string.SelectSmoke);
                        }
                    } else {
                        msg = activity.getString(R.string.EnterDOB);
                    }
                } else {
                    msg = activity.getString(R.string.SelectGender);
                }
            } else {
                msg = activity.getString(R.string.ICLength);
            }
        } else {
            msg = activity.getString(R.string.NameLength);
        }


        if (!msg.isEmpty()) {

            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.show(activityRef.get(), msg);

        } else {
           saveProfile();
         }
    }



        /**
         * The title text is fixed, so it is set once here and onBindViewHolder skips position 0.
         */
        public class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleHolder (View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            titleView.setText(R.string.EditProfile);

        }
    }

    /**
     * The camera icon opens the photo dialog; onBindViewHolder only fills profileImage.
     */
    public class AvatarHolder extends RecyclerView.ViewHolder {

        public ImageView cameraImage;
        public ImageView profileImage;

        public AvatarHolder(View itemView) {
            super(itemView);

            cameraImage =  itemView.findViewById(R.id.cameraImage);
            profileImage =  itemView.findViewById(R.id.profileImage);

            cameraImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    showPhotoDialog();

                }
            });
         }
    }


    /**
     * Shared by the name and passport rows. watcher holds the listener currently attached, so the
     * next bind can remove it before setting new text.
     */
    public class TextEditHolder extends RecyclerView.ViewHolder {

        public TextInputEditText editText;
        public TextView titleView;
        public TextWatcher watcher;

        public TextEditHolder (View itemView) {
            super(itemView);

            editText = itemView.findViewById(R.id.editText);
            titleView = itemView.findViewById(R.id.mTitle);

        }

    }

    /**
     * radio1 and maleLabel form the Male option, and radio2 and femaleLabel the Female option, as
     * wired in onBindViewHolder.
     */
    public class RadioHolder extends RecyclerView.ViewHolder {


        public ImageView radio1;
        public ImageView radio2;
        public TextView femaleLabel;
        public TextView maleLabel;

        public RadioHolder (View itemView) {
            super(itemView);

            radio1 = itemView.findViewById(R.id.radioImage1);
            radio2 = itemView.findViewById(R.id.radioImage2);
            femaleLabel = itemView.findViewById(R.id.textFamale);
            maleLabel = itemView.findViewById(R.id.textMale);

        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {

        public TextInputEditText dateEdit;

        public DateHolder (View itemView) {
            super(itemView);

            dateEdit = itemView.findViewById(R.id.dateEditText);

        }

    }

    public class PhoneHolder extends RecyclerView.ViewHolder {

        public TextInputEditText phoneEdit;

        public PhoneHolder (View itemView) {
            super(itemView);

            phoneEdit = itemView.findViewById(R.id.phoneNumberEditText);

            // Keeps the keyboard from opening, so a tap goes to the click listener that starts the
            // phone editor.
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(false);
        }

    }


    /**
     * Shared by the smoking and alcohol rows; each option view pairs with the checkmark of the
     * same number.
     */
    public class SelectMenuHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView option1View;
        public TextView option2View;
        public TextView option3View;
        public ImageView check1View;
        public ImageView check2View;
        public ImageView check3View;

        public SelectMenuHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.mTitle);
            option1View = itemView.findViewById(R.id.select1);
            option2View = itemView.findViewById(R.id.select2);
            option3View = itemView.findViewById(R.id.select3);

            check1View = itemView.findViewById(R.id.check1);
            check2View = itemView.findViewById(R.id.check2);
            check3View = itemView.findViewById(R.id.check3);
        }

    }



    /**
     * Stores the button in the adapter's submitButton field and makes it run validateAndSubmit, so
     * position 9 needs no bind work.
     */
    public class ButtonHolder extends RecyclerView.ViewHolder {


        public ButtonHolder(View itemView) {
            super(itemView);
            submitButton = itemView.findViewById(R.id.mButton);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndSubmit();
                }
            });
        }

    }

}
