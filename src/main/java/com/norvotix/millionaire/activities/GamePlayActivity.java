/*
 * Runs one round of a sixteen-question quiz. It draws each question at random from lists loaded
 * from two database helpers, reveals the four options one by one, times the answer and climbs a
 * fixed prize ladder. The round ends in GameOverActivity with the amount won after a wrong answer,
 * a timeout, a quit or a win on the last question. Control passes through posted Handler delays:
 * setQuestionData fills the screen, the start*TextAnimation chain reveals the options and starts
 * the countdown, checkRightAnswer judges a tap, and setQuestionDataDelay opens the prize dialog
 * whose callback loads the next question. Dialogs that stop the clock share isPaused,
 * millisRemaining and countDownTimer, and their callbacks or onResume start it again. Winnings are
 * added to a stored score and, for a signed-in player, sent to a leaderboard.
 */
package com.norvotix.millionaire.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvotix.millionaire.R;
import com.norvotix.millionaire.SqliteDatabaseHelper.DataBaseHelper;
import com.norvotix.millionaire.SqliteDatabaseHelper.EasyDataBaseHelper;
import com.norvotix.millionaire.fragments.AudiencePollFragment;
import com.norvotix.millionaire.fragments.ExpertLifeLineFragment;
import com.norvotix.millionaire.fragments.LifelinesInfoFragment;
import com.norvotix.millionaire.fragments.NewExpertLifeLineFragment;
import com.norvotix.millionaire.fragments.QuitGameFragment;
import com.norvotix.millionaire.fragments.RupeesPyramidFragment;
import com.norvotix.millionaire.fragments.UserAdRewardFragment;
import com.norvotix.millionaire.fragments.VideoAdFragment;
import com.norvotix.millionaire.model.AllDBDataModel;
import com.norvotix.millionaire.model.CurrentAffairsQueModel;
import com.norvotix.millionaire.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import java.util.List;
import java.util.Random;

/**
 * Each dialog reports its result through one of these listener interfaces, and the callbacks near
 * the end decide whether the countdown resumes, the next question loads or the round ends.
 */
public class GamePlayActivity extends AppCompatActivity implements View.OnClickListener, AudiencePollFragment.OnCompleteListener,
        UserAdRewardFragment.OnCompleteListener,
        RupeesPyramidFragment.OnCompleteListener,
        LifelinesInfoFragment.OnCompleteListener,
        ExpertLifeLineFragment.OnCompleteListener,
        VideoAdFragment.OnCompleteListener,
        QuitGameFragment.OnCompleteListener,
        NewExpertLifeLineFragment.OnCompleteListener {

    public interface OnCompleteListener {
         void onScoreSubmit(int score);
    }

    private OnCompleteListener mListener;
    /**
     * Shared helper instances fetched in onCreate; each is read there into the question lists
     * below.
     */
    private DataBaseHelper dataBaseHelper;
    private EasyDataBaseHelper easyDataBaseHelper;
    /**
     * easyQueData feeds only questions 1 and 2, and allDBData shares question 3 onward with
     * allCAData. A list must be non-empty when a question is drawn from it, since Random.nextInt
     * rejects a bound of zero.
     */
    private List<AllDBDataModel> allDBData, easyQueData;
    /**
     * Current-affairs rows keep all options in one multi-line string and the answer as a letter,
     * while AllDBDataModel has a separate field for each option and a numeric answer.
     */
    private List<CurrentAffairsQueModel> allCAData;

    private ImageView lifeline1Img, lifeline2Img, lifeline3Img, lifeline4Img, lifeline5Img;
    private TextView questionText, ans1Text, ans2Text, ans3Text, ans4Text;
    private LinearLayout ans1Layout, ans2Layout, ans3Layout, ans4Layout;
    private TextView optionAText, optionBText, optionCText, optionDText;

    private Button gameTimer;
    private Button rsBtn;
    private ImageView quitBtn;
    private ImageView lifeline1Cancel,lifeline2Cancel,lifeline3Cancel,lifeline4Cancel,lifeline5Cancel;
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Index into whichever list the current question came from. setQuestionData picks it anew each
     * time, so the same question can come up twice in a round.
     */
    private int randomQueNo;
    /**
     * The 1-based number of the question on screen, or 0 before the first is set. It picks the
     * prize text (index curQueNo-1), the time limit and the checkpoint. It runs from 1 to 16
     * during play and reaches 17 only after the last question is won.
     */
    private int curQueNo = 0;
    /**
     * One-shot flag read by setQuestionData. When it is set, the next question replaces the
     * current one at the same number instead of advancing. The skip lifeline and an earned second
     * chance both set it.
     */
    private boolean isSkipLifelineOn =false;
    /**
     * Seconds allowed for the current question. setQuestionData overwrites it with padaoOneTime or
     * padaoTwoTime, so the 30 here only feeds the millisRemaining value set in onCreate.
     */
    private int timeInterval = 30;
    /**
     * Milliseconds left on the countdown, saved on every tick so that a stopped question restarts
     * where it left off. A fresh value holds one second more than timeInterval, because the first
     * tick arrives just under the start value: 46000 shows 45 instead of 44.
     */
    long millisRemaining = 0;
    /**
     * The running countdown, or null. Every place that stops it both cancels and nulls it, and
     * onResume and the dialog callbacks use null to tell that none is running.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Wait after a correct answer before the prize dialog shows. setQuestionDataDelay also
     * compares against this exact value: 3000 takes the prize-dialog route, and any other delay
     * loads the next question directly.
     */
    private int queDelayTime = 3000;
    /**
     * Set when the countdown was stopped and should be handed back later. onResume and the dialog
     * callbacks act only while it is true, and they clear it.
     */
    boolean isPaused = false;
    /**
     * True while the activity is in the foreground: set in onCreate and onResume, cleared in
     * onPause. The option reveal and the rewarded-ad callbacks start a countdown only while it is
     * true.
     */
    boolean isScreenOn = false;
    /**
     * When true, answer, lifeline, quit and prize taps are accepted. It is false while the options
     * are revealed and from the moment an answer is chosen or the right option is shown until the
     * next question is set.
     */
    boolean isBtnTouchEnabled = false;

    /**
     * The right option of the current question, 1 to 4 for A to D. setQuestionData sets it; the
     * answer check, the lifelines and showCorrectAnswer read it.
     */
    private int curCurrectAns;

    /**
     * Checkpoint question numbers. A failure after padaoOne pays the prize of question padaoOne,
     * and after padaoTwo that of question padaoTwo. Questions up to padaoOne get padaoOneTime
     * seconds, later ones padaoTwoTime, and no question after padaoTwo is timed.
     */
    int padaoOne = 5;
    int padaoTwo = 10;
    int padaoOneTime = 45;
    int padaoTwoTime = 60;
    /**
     * Display prizes, where index i is the prize for question i+1, so the 16 entries fix the
     * number of questions. rsArrayWithoutComma must keep the same length and order, because both
     * arrays are read with the same index.
     */
    String[] rsArrayWithComma = {"1,000","2,000","3,000","5,000","10,000","20,000","40,000","80,000","160,000","320,000",
            "640,000","1,250,000", "2,500,000","5,000,000","10,000,000","70,000,000"};

    /**
     * The same amounts without separators, so that submitScore can parse them with
     * Integer.parseInt. The largest, 70000000, fits in an int.
     */
    String[] rsArrayWithoutComma = {"1000","2000","3000","5000","10000","20000","40000","80000","160000","320000",
            "640000","1250000", "2500000","5000000","10000000","70000000"};

    /**
     * Preferences file "MyPref" holds the "lifeline_shown" string and the running int "score".
     */
    SharedPreferences pref;

    /**
     * MediaPlayer.create returns null when a sound cannot be prepared, which is why many starts
     * and volume calls below check for null first.
     */
    MediaPlayer bgSound, startSound, correctAnsSound, wrongAnsSound, fiftyfifySound, buttonSound,lifelineSound;

    /**
     * A single fade-in animation object, started on each of the four option texts in turn.
     */
    Animation aniFade;
    /**
     * Separate rewarded ads for lifeline 4 and the second-chance offer, both from the same ad
     * unit. Each is replaced by a newly loading ad when it isn't loaded in time, fails to show or
     * closes without a reward.
     */
    private RewardedAd lifeLineRewardedAd;
    private RewardedAd secondChanceRewardedAd;
    /**
     * Limits the second chance to one per round. Once it is set, showGameOverScreen goes straight
     * to the result screen instead of offering the video.
     */
    boolean isSecondChanceRewardsDone = false;

    /**
     * Sets up the round: starts both rewarded ads loading, creates the sounds, reads every
     * question into memory and wires the taps. It then either shows the lifeline help dialog on
     * the first run, tracked by "lifeline_shown", or sets the first question at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        // Both ads start loading now so they may be ready when a lifeline or the second chance
        // asks for them; isLoaded is checked before each show.
        lifeLineRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
        secondChanceRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));

        adContainerView = findViewById(R.id.game_play_ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // Background music for a timed question. It starts looping after the options are revealed
        // and pauses when an answer is chosen or in onPause.
        bgSound = MediaPlayer.create(GamePlayActivity.this, R.raw.game_play);
        if(bgSound!=null){
            bgSound.setVolume(0.2f,0.2f);
        }
        startSound = MediaPlayer.create(GamePlayActivity.this, R.raw.before);
        correctAnsSound = MediaPlayer.create(GamePlayActivity.this, R.raw.right_answer);
        wrongAnsSound = MediaPlayer.create(GamePlayActivity.this, R.raw.wrong_answer);
        fiftyfifySound = MediaPlayer.create(GamePlayActivity.this, R.raw.fifty_fifty);
        buttonSound = MediaPlayer.create(GamePlayActivity.this, R.raw.button_press);
        lifelineSound = MediaPlayer.create(GamePlayActivity.this, R.raw.lifeline);
        if(startSound!=null){
            startSound.setVolume(0.1f,0.1f);
        }
        if(correctAnsSound!=null){
            correctAnsSound.setVolume(0.1f,0.1f);
        }
        if(wrongAnsSound!=null){
            wrongAnsSound.setVolume(0.1f,0.1f);
        }
        if(fiftyfifySound!=null){
            fiftyfifySound.setVolume(0.1f,0.1f);
        }
        if(buttonSound!=null){
            buttonSound.setVolume(0.1f,0.1f);
        }

        isScreenOn = true;
        // 31000 ms from the default 30 s. setQuestionData replaces it before any countdown starts.
        millisRemaining = (timeInterval + 1) * 1000;

        dataBaseHelper = DataBaseHelper.getInstance(GamePlayActivity.this, Constants.DATABASE_NAME);
        easyDataBaseHelper = EasyDataBaseHelper.getInstance(GamePlayActivity.this, Constants.EASY_DATABASE_NAME);

        aniFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        // Every question is read once here, and later draws only index these lists. allDBData must
        // hold at least one row, because its first question is shown before setQuestionData
        // replaces it.
        allDBData = dataBaseHelper.getAllQuestions();
        easyQueData = easyDataBaseHelper.getAllQuestions();
        allCAData = dataBaseHelper.getAllCAQuestions();

        Log.e("total questions", allDBData.size()+" - "+easyQueData.size()+" - "+allCAData.size());

        questionText = findViewById(R.id.game_que_bg);
        questionText.setText(allDBData.get(0).getQuestion());

        ans1Layout = findViewById(R.id.game_ans1_bg);
        ans2Layout = findViewById(R.id.game_ans2_bg);
        ans3Layout = findViewById(R.id.game_ans3_bg);
        ans4Layout = findViewById(R.id.game_ans4_bg);

        ans1Layout.setOnClickListener(this);
        ans2Layout.setOnClickListener(this);
        ans3Layout.setOnClickListener(this);
        ans4Layout.setOnClickListener(this);

        ans1Text = findViewById(R.id.game_ans1_text);
        ans2Text = findViewById(R.id.game_ans2_text);
        ans3Text = findViewById(R.id.game_ans3_text);
        ans4Text = findViewById(R.id.game_ans4_text);

        optionAText = findViewById(R.id.game_option_a_text);
        optionBText = findViewById(R.id.game_option_b_text);
        optionCText = findViewById(R.id.game_option_c_text);
        optionDText = findViewById(R.id.game_option_d_text);

        gameTimer = findViewById(R.id.game_timer_icon);

        lifeline1Img = findViewById(R.id.lifeline1);
        lifeline1Cancel = findViewById(R.id.lifeline1_cancel);
        lifeline2Img = findViewById(R.id.lifeline2);
        lifeline2Cancel = findViewById(R.id.lifeline2_cancel);
        lifeline3Img = findViewById(R.id.lifeline3);
        lifeline3Cancel = findViewById(R.id.lifeline3_cancel);
        lifeline4Img = findViewById(R.id.lifeline4);
        lifeline4Cancel = findViewById(R.id.lifeline4_cancel);
        lifeline5Img = findViewById(R.id.lifeline5);
        lifeline5Cancel = findViewById(R.id.lifeline5_cancel);

        lifeline1Img.setOnClickListener(this);
        lifeline2Img.setOnClickListener(this);
        lifeline3Img.setOnClickListener(this);
        lifeline4Img.setOnClickListener(this);
        lifeline5Img.setOnClickListener(this);

        quitBtn = findViewById(R.id.game_quit_img);
        quitBtn.setOnClickListener(this);
        rsBtn = findViewById(R.id.game_rs_img);
        rsBtn.setOnClickListener(this);

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // First run: the help dialog shows, and the flag is stored at once so it is not shown
        // again. No question is set on this path; that is left to the onLifelinePopUp callback.
        if(pref.getString("lifeline_shown","false").equalsIgnoreCase("false")) {
            pref.edit().putString("lifeline_shown", "true").apply();
            LifelinesInfoFragment dialogFrag = LifelinesInfoFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();
        }else {
            // The intro sound is posted 400 ms ahead while the question is set straight away.
            if(Constants.isSoundOn) {
                if (startSound != null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startSound.start();
                        }
                    }, 400);
                }
            }
            setQuestionData();
        }
    }

    /**
     * Builds a new AdView, replaces whatever the container holds and sizes the banner from
     * getAdSize. It runs from a post so the container has a measured width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_bannerAd_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392 dp, because the cast truncates 392.7.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Starts loading a rewarded ad and returns it at once. The load completes asynchronously and
     * its callbacks do nothing, so callers check isLoaded before calling show.
     */
    public RewardedAd createAndLoadRewardedAd(String id) {
        RewardedAd rewardedAd = new RewardedAd(this, id);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Puts the next question on screen. It advances curQueNo unless the skip flag is set, sets the
     * time limit and prize label, drops any countdown and draws a random question. The options
     * stay hidden for startATextAnimation, and taps stay closed until the reveal ends.
     */
    private void setQuestionData(){

        isBtnTouchEnabled = false;
        // The skip flag is used up here, so each time it is set only one question is replaced.
        if(!isSkipLifelineOn){
            curQueNo++;
        }else {
            isSkipLifelineOn = false;
        }
        // Questions 1 to 5 get padaoOneTime (45 s) and later ones padaoTwoTime (60 s); question 6,
        // for example, gives millisRemaining 61000.
        if(curQueNo<padaoOne+1){
            timeInterval = padaoOneTime;
        }else{
            timeInterval = padaoTwoTime;
        }
        millisRemaining = (timeInterval + 1) * 1000;

        gameTimer.setText(timeInterval + "");

        ans1Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans2Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans3Layout.setBackgroundResource(R.drawable.game_ans_bg);
        ans4Layout.setBackgroundResource(R.drawable.game_ans_bg);

        // curQueNo-1 indexes the prize array, so curQueNo must be from 1 to 16 here; question 1
        // shows "1,000".
        rsBtn.setText(Constants.currencySymbl +""+ rsArrayWithComma[curQueNo-1]);

        // A countdown left over from the previous question is dropped so that it cannot end the
        // round during the reveal.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Questions 1 and 2 come from the easy list. From question 3 on, an even draw of 0 or 1
        // picks between allDBData and the current-affairs list.
        if(curQueNo<3){
            randomQueNo = new Random().nextInt(easyQueData.size());

            questionText.setText(curQueNo + ". " + easyQueData.get(randomQueNo).getQuestion());
            ans1Text.setText(easyQueData.get(randomQueNo).getAnswerOne());
            ans2Text.setText(easyQueData.get(randomQueNo).getAnswerTwo());
            ans3Text.setText(easyQueData.get(randomQueNo).getAnswerThree());
            ans4Text.setText(easyQueData.get(randomQueNo).getAnswerFour());
            // The options are hidden now and shown one at a time by the animation chain.
            ans1Text.setVisibility(View.GONE);
            ans2Text.setVisibility(View.GONE);
            ans3Text.setVisibility(View.GONE);
            ans4Text.setVisibility(View.GONE);
            startATextAnimation();
            // The stored answer is numeric text. trim allows surrounding spaces, and any other
            // non-numeric text makes parseInt throw NumberFormatException.
            curCurrectAns = Integer.parseInt(easyQueData.get(randomQueNo).getCorrectAnswer().trim());
            Log.e("cur ans = ",curCurrectAns+" -");
            Log.e("cur que = ",easyQueData.get(randomQueNo).getQuestion());
        }else{
            int rNo = new Random().nextInt(2);
            Log.e("rNo = ", rNo+" -");
            if(rNo==0){
                randomQueNo = new Random().nextInt(allDBData.size());

                questionText.setText(curQueNo + ". " + allDBData.get(randomQueNo).getQuestion());
                ans1Text.setText(allDBData.get(randomQueNo).getAnswerOne());
                ans2Text.setText(allDBData.get(randomQueNo).getAnswerTwo());
                ans3Text.setText(allDBData.get(randomQueNo).getAnswerThree());
                ans4Text.setText(allDBData.get(randomQueNo).getAnswerFour());
                ans1Text.setVisibility(View.GONE);
                ans2Text.setVisibility(View.GONE);
                ans3Text.setVisibility(View.GONE);
                ans4Text.setVisibility(View.GONE);

                startATextAnimation();
                curCurrectAns = Integer.parseInt(allDBData.get(randomQueNo).getCorrectAnswer().trim());
                Log.e("cur ans = ",curCurrectAns+" -");
                Log.e("cur que = ",allDBData.get(randomQueNo).getQuestion());
            }else {
                randomQueNo = new Random().nextInt(allCAData.size());

                questionText.setText(curQueNo + ". " + allCAData.get(randomQueNo).getQuestions());
                // The options string holds one option per line and accepts all three line-break
                // styles. It must split into at least four lines of three or more characters,
                // because the first three characters of each line are dropped before display.
                String[] allOption = allCAData.get(randomQueNo).getOptions().split("\\r\\n|\\n|\\r");
                String option1 = allOption[0].substring(3);
                String option2 = allOption[1].substring(3);
                String option3 = allOption[2].substring(3);
                String option4 = allOption[3].substring(3);
                ans1Text.setText(option1);
                ans2Text.setText(option2);
                ans3Text.setText(option3);
                ans4Text.setText(option4);
                ans1Text.setVisibility(View.GONE);
                ans2Text.setVisibility(View.GONE);
                ans3Text.setVisibility(View.GONE);
                ans4Text.setVisibility(View.GONE);

                startATextAnimation();

                // Only the first character of the answer text counts: A, B or C in either case map
                // to 1 to 3, and anything else maps to 4.
                String ans = Character.toString(allCAData.get(randomQueNo).getAnswers().charAt(0));
                int rightAns;
                if (ans.equalsIgnoreCase("A")) {
                    rightAns = 1;
                } else if (ans.equalsIgnoreCase("B")) {
                    rightAns = 2;
                } else if (ans.equalsIgnoreCase("C")) {
                    rightAns = 3;
                } else {
                    rightAns = 4;
                }
                curCurrectAns = rightAns;
                Log.e("cur ans = ",curCurrectAns+" -");
                Log.e("cur que = ",allCAData.get(randomQueNo).getQuestions());
            }
        }
    }

    /**
     * First step of the option reveal. A appears 800 ms from now, then B, C and D each 400 ms
     * after the previous one, 2000 ms in all. Each step schedules the next from inside its
     * Runnable.
     */
    private void startATextAnimation(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ans1Text.setVisibility(View.VISIBLE);
                ans1Text.startAnimation(aniFade);
                startBTextAnimation();
            }
        }, 800);
    }

    private void startBTextAnimation(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ans2Text.setVisibility(View.VISIBLE);
                ans2Text.startAnimation(aniFade);
                startCTextAnimation();
            }
        }, 400);
    }

    private void startCTextAnimation(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ans3Text.setVisibility(View.VISIBLE);
                ans3Text.startAnimation(aniFade);
                startDTextAnimation();
            }
        }, 400);
    }

    /**
     * Last step of the reveal. It shows D and opens the taps. Up to question padaoTwo it starts
     * the countdown at once from a fresh full time and starts the music 500 ms later.
     */
    private void startDTextAnimation(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ans4Text.setVisibility(View.VISIBLE);
                ans4Text.startAnimation(aniFade);

                // Taps open only now, once all four options are visible.
                isBtnTouchEnabled = true;
                if(curQueNo<padaoTwo+1){
                    millisRemaining = (timeInterval + 1) * 1000;

                    // The countdown and music start only while the activity is in the foreground;
                    // otherwise isPaused lets onResume start the countdown on return.
                    if(isScreenOn){
                        // The music starts only if it isn't already playing, so a track that is
                        // still playing is left as it is.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bgSound != null) {
                                    if(!bgSound.isPlaying()) {
                                        if (Constants.isSoundOn) {
                                            bgSound.start();
                                            bgSound.setLooping(true);
                                        }
                                    }
                                }
                            }
                        }, 500);
                        startCountDown(millisRemaining);
                    }else {
                        // The activity was in the background when the reveal ended, so onResume
                        // starts the countdown from the fresh millisRemaining.
                        isPaused = true;
                    }
                }else{
                    // Questions after padaoTwo have no time limit, so the timer is hidden.
                    // curQueNo only grows, so it stays hidden for the rest of the round.
                    gameTimer.setVisibility(View.INVISIBLE);
                }
            }
        }, 400);
    }

    /**
     * Counts down from timeMillis with one tick per second. Each tick is saved in millisRemaining
     * and shown in whole seconds. Running out of time is handled like a wrong answer. Past
     * padaoTwo it starts none, whichever dialog or pause hands the countdown back.
     */
    private void startCountDown(long timeMillis){
        if(curQueNo>padaoTwo){
            return;
        }

        countDownTimer = new CountDownTimer(timeMillis,1000) {
            @Override
            public void onTick(long l) {

                millisRemaining = l;

                gameTimer.setText(l/1000+"");
            }

            @Override
            public void onFinish() {
                showGameOverScreen(curCurrectAns);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Every case is guarded by isBtnTouchEnabled, so taps during the reveal or after an answer
        // is locked are ignored.
        switch (v.getId()){

            // Marks the chosen option and passes its number to checkRightAnswer, which closes
            // further taps before the result shows. The cases for options 2 to 4 follow the same
            // steps.
            case R.id.game_ans1_bg:
                if(isBtnTouchEnabled) {
                    ans1Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans1Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    optionAText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));

                    checkRightAnswer(1, ans1Layout);
                }
                break;

            case R.id.game_ans2_bg:
                if(isBtnTouchEnabled) {
                    ans2Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans2Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    optionBText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    checkRightAnswer(2, ans2Layout);
                }
                break;

            case R.id.game_ans3_bg:
                if(isBtnTouchEnabled) {
                    ans3Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans3Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    optionCText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    checkRightAnswer(3, ans3Layout);
                }
                break;

            case R.id.game_ans4_bg:
                if(isBtnTouchEnabled) {
                    ans4Layout.setBackgroundResource(R.drawable.game_choose_ans);
                    ans4Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    optionDText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorText));
                    checkRightAnswer(4, ans4Layout);
                }
                break;

            case R.id.game_quit_img:

                if(isBtnTouchEnabled) {
                    if(Constants.isSoundOn){
                        buttonSound.start();
                    }
                    // Quit: the countdown stops, and isPaused lets onQuitGamePopUp resume it if
                    // the player stays.
                    isPaused = true;

                    if(countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    String total;
                    // The winnings offered are the prize of the last question answered, index
                    // curQueNo-2. Quitting on question 4 offers "3,000", and on question 1 nothing
                    // has been won yet.
                    if(curQueNo==1){
                        total = " 0";
                    }else {
                        total = rsArrayWithComma[curQueNo-2];
                    }

                    QuitGameFragment dialogFrag = QuitGameFragment.newInstance("Do you want to quit the game? \n\n Your winnings will be: \n\n "+Constants.currencySymbl+" "+total, false);
                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();
                }
                break;

            case R.id.game_rs_img:

                if(isBtnTouchEnabled) {
                    if(Constants.isSoundOn){
                        buttonSound.start();
                    }
                    // Prize ladder: the countdown stops here. The dialog is opened with "pyramid",
                    // not "question_change", so onRsPyramidComplete resumes the countdown instead
                    // of loading a question.
                    isPaused = true;

                    if(countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    RupeesPyramidFragment dialogFrag = RupeesPyramidFragment.newInstance(height, width, curQueNo, "pyramid", false);

                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();
                }
                break;

            case R.id.lifeline1:
                if(isBtnTouchEnabled) {
                    // Audience poll: the countdown stops while the poll dialog shows, and
                    // onAudienceComplete restarts it. The icon gives way to its cancel mark, which
                    // spends the lifeline.
                    isPaused = true;
                    if (Constants.isSoundOn) {
                        if (lifelineSound != null) {
                            lifelineSound.start();
                        }
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    AudiencePollFragment dialogFrag = AudiencePollFragment.newInstance(curCurrectAns, false);
                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();

                    lifeline1Img.setVisibility(View.GONE);
                    lifeline1Cancel.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.lifeline2:
                if(isBtnTouchEnabled) {
                    // The 50-50 runs without stopping the countdown and without a dialog; the icon
                    // is spent before use5050LifeLine hides two wrong options.
                    lifeline2Img.setVisibility(View.GONE);
                    lifeline2Cancel.setVisibility(View.VISIBLE);
                    use5050LifeLine();
                }
                break;

            case R.id.lifeline3:
                if(isBtnTouchEnabled) {
                    if (Constants.isSoundOn) {
                        if (lifelineSound != null) {
                            lifelineSound.start();
                        }
                    }
                    // Expert: the countdown stops while a dialog names the right option. The
                    // "expert" value passed to that dialog is the one onPopUpComplete resumes on.
                    isPaused = true;

                    if(countDownTimer != null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    lifeline3Img.setVisibility(View.GONE);
                    lifeline3Cancel.setVisibility(View.VISIBLE);

                    // Builds the letter and text of curCurrectAns; any value other than 1 to 3 is
                    // shown as D.
                    String str = "";
                    if (curCurrectAns == 1) {
                        str = "A. "+ans1Text.getText();
                    } else if (curCurrectAns == 2) {
                        str = "B. "+ans2Text.getText();
                    } else if (curCurrectAns == 3) {
                        str = "C. "+ans3Text.getText();
                    } else {
                        str = "D. "+ans4Text.getText();
                    }
                    NewExpertLifeLineFragment dialogFrag = NewExpertLifeLineFragment.newInstance("I am absolutely sure the answer is \n\n"+str, "expert", false);
                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();

                }
                break;

            case R.id.lifeline4:
                if(isBtnTouchEnabled) {
                    if (Constants.isSoundOn) {
                        if (lifelineSound != null) {
                            lifelineSound.start();
                        }
                    }
                    // Video lifeline: it works only with a loaded ad. Otherwise a toast shows, a
                    // new ad starts loading, the countdown keeps running and the icon stays so the
                    // player can try again.
                    if (lifeLineRewardedAd != null) {
                        if (lifeLineRewardedAd.isLoaded()) {
                            isPaused = true;

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            // The icon stays visible until a reward is earned, which lets the
                            // close callback tell an abandoned ad from a used lifeline.
                            RewardedAdCallback adCallback = new RewardedAdCallback() {
                                @Override
                                public void onRewardedAdOpened() {
                                    // Ad opened.
                                }

                                @Override
                                public void onRewardedAdClosed() {
                                    // Ad closed.
                                    if (lifeline4Img.getVisibility() == View.VISIBLE) {
                                        // Closed without a reward: a new ad loads, and the
                                        // countdown resumes from millisRemaining if the activity
                                        // is in the foreground.
                                        lifeLineRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                                        if (isPaused) {
                                            if (isScreenOn) {
                                                if (Constants.isSoundOn) bgSound.start();
                                                isPaused = false;
                                                startCountDown(millisRemaining);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onUserEarnedReward(RewardItem reward) {
                                    // User earned reward.
                                    lifeline4Img.setVisibility(View.GONE);
                                    // Reward earned: the lifeline is spent and a dialog names the
                                    // right option. The close callback then skips the reload
                                    // because the icon is gone.
                                    lifeline4Cancel.setVisibility(View.VISIBLE);
                                    String str = "";
                                    if (curCurrectAns == 1) {
                                        str = "A. " + ans1Text.getText();
                                    } else if (curCurrectAns == 2) {
                                        str = "B. " + ans2Text.getText();
                                    } else if (curCurrectAns == 3) {
                                        str = "C. " + ans3Text.getText();
                                    } else {
                                        str = "D. " + ans4Text.getText();
                                    }

                                    UserAdRewardFragment dialogFrag = UserAdRewardFragment.newInstance("Correcr Answer is " + str, false);
                                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();

                                }

                                @Override
                                public void onRewardedAdFailedToShow(int errorCode) {
                                    // Ad failed to display.
                                    lifeLineRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                                    // Ad could not show: same recovery as an abandoned ad, and the
                                    // lifeline stays available.
                                    if (isPaused) {
                                        if (isScreenOn) {
                                            if (Constants.isSoundOn) bgSound.start();
                                            isPaused = false;
                                            startCountDown(millisRemaining);
                                        }
                                    }
                                }
                            };
                            lifeLineRewardedAd.show(this, adCallback);

                        } else {
                            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                            lifeLineRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                            Toast.makeText(this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        lifeLineRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                        Toast.makeText(this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.lifeline5:
                if(isBtnTouchEnabled) {
                    if (Constants.isSoundOn) {
                        if (lifelineSound != null) {
                            lifelineSound.start();
                        }
                    }
                    // Skip: the lifeline is spent and the right option is revealed.
                    lifeline5Img.setVisibility(View.GONE);
                    lifeline5Cancel.setVisibility(View.VISIBLE);
                    // The question is over, so its countdown must not run out during the delay.
                    if(countDownTimer != null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // With the flag set, setQuestionData keeps curQueNo, so the replacement
                    // question has the same number and prize.
                    isSkipLifelineOn = true;

                    showCorrectAnswer(curCurrectAns);
                    // 3001 is not equal to queDelayTime, so setQuestionDataDelay takes its direct
                    // route: the replacement loads after 3001 ms with no prize dialog.
                    setQuestionDataDelay(3001);
                }
                break;
        }
    }

    /**
     * Hides two different wrong options by drawing from 1 to 4 until two draws pass the check.
     * lastRandom starts at 0, which no draw can equal, so the first wrong draw is accepted and the
     * second must differ from it. With answer 3, the draws 3, 1, 1, 4 hide A and D. INVISIBLE
     * keeps the space of each hidden option, so the layout doesn't shift.
     */
    private void use5050LifeLine(){
        if(Constants.isSoundOn){
            if(lifelineSound!=null){
                lifelineSound.start();
            }
        }

        int count = 0;
        int lastRandom = 0;
        while (count < 2) {
            int random = new Random().nextInt(4) + 1;
            Log.e("random = ",random+" -");
            if (random != curCurrectAns && random != lastRandom) {
                if (random == 1) {
                    ans1Text.setVisibility(View.INVISIBLE);
                } else if (random == 2) {
                    ans2Text.setVisibility(View.INVISIBLE);
                } else if (random == 3) {
                    ans3Text.setVisibility(View.INVISIBLE);
                } else if (random == 4) {
                    ans4Text.setVisibility(View.INVISIBLE);
                }
                lastRandom = random;
                count++;
            }
        }
    }

    /**
     * Closes taps, pauses the music and stops the countdown at once, then marks the choice right
     * or wrong 1000 ms later. A right answer leads to setQuestionDataDelay(queDelayTime) and a
     * wrong one to showGameOverScreen. Either way the chosen option's text colours go back to
     * white.
     */
    private void checkRightAnswer(final int answerNo,final View view){
        isBtnTouchEnabled = false;
        if(bgSound!=null) {
            if (bgSound.isPlaying()) {
                bgSound.pause();
            }
        }
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // Zeroed only when a countdown was running; the next setQuestionData resets it in any
            // case.
            millisRemaining = 0;
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(answerNo==1) {
                    if (answerNo == curCurrectAns) {
                        ans1Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        if(Constants.isSoundOn) {
                            if(correctAnsSound!=null){
                                correctAnsSound.start();
                            }
                        }
                        setQuestionDataDelay(queDelayTime);
                    } else {
                        ans1Layout.setBackgroundResource(R.drawable.game_wrong_ans);
                        if(Constants.isSoundOn) {
                            if(wrongAnsSound!=null){
                                wrongAnsSound.start();
                            }
                        }
                        showGameOverScreen(curCurrectAns);
                    }
                    ans1Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionAText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                }else if(answerNo==2) {
                    if (answerNo == curCurrectAns) {
                        ans2Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);
                        if(Constants.isSoundOn) {
                            if(correctAnsSound!=null){
                                correctAnsSound.start();
                            }
                        }
                    } else {
                        ans2Layout.setBackgroundResource(R.drawable.game_wrong_ans);
                        if(Constants.isSoundOn) {
                            if(wrongAnsSound!=null){
                                wrongAnsSound.start();
                            }
                        }
                        showGameOverScreen(curCurrectAns);
                    }
                    ans2Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionBText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                }else if(answerNo==3) {
                    if (answerNo == curCurrectAns) {
                        ans3Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);
                        if(Constants.isSoundOn) {
                            if(correctAnsSound!=null){
                                correctAnsSound.start();
                            }
                        }
                    } else {
                        ans3Layout.setBackgroundResource(R.drawable.game_wrong_ans);
                        if(Constants.isSoundOn) {
                            if(wrongAnsSound!=null){
                                wrongAnsSound.start();
                            }
                        }
                        showGameOverScreen(curCurrectAns);
                    }
                    ans3Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionCText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                }else if(answerNo==4) {
                    if (answerNo == curCurrectAns) {
                        ans4Layout.setBackgroundResource(R.drawable.game_correct_ans);
                        setQuestionDataDelay(queDelayTime);
                        if(Constants.isSoundOn) {
                            if(correctAnsSound!=null){
                                correctAnsSound.start();
                            }
                        }
                    } else {
                        ans4Layout.setBackgroundResource(R.drawable.game_wrong_ans);
                        if(Constants.isSoundOn) {
                            if(wrongAnsSound!=null){
                                wrongAnsSound.start();
                            }
                        }
                        showGameOverScreen(curCurrectAns);
                    }
                    ans4Text.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                    optionDText.setTextColor(ContextCompat.getColor(GamePlayActivity.this, R.color.colorWhite));
                }
            }
        }, 1000);
    }

    /**
     * Two routes, chosen by the delay value. With exactly queDelayTime it waits, sets isPaused so
     * that onRsPyramidComplete will act, clears the board and shows the prize ladder with
     * "question_change", and that dialog's callback loads the next question; after the last
     * question it ends the round instead. Any other value calls setQuestionData after the delay
     * with no dialog, which is the route the skip lifeline and the second chance use.
     */
    private void setQuestionDataDelay(int timeMillis){
        if(timeMillis==queDelayTime) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPaused = true;
                    if(countDownTimer!=null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Below 16 there is a further question. After the last one the game ends by
                    // the quit path, which pays the prize of question curQueNo-1: curQueNo moves
                    // past the last question so that the top prize is paid.
                    if(curQueNo<rsArrayWithComma.length) {
                        questionText.setText("");
                        ans1Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans2Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans3Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans4Layout.setBackgroundResource(R.drawable.game_ans_bg);
                        ans1Text.setText("");
                        ans2Text.setText("");
                        ans3Text.setText("");
                        ans4Text.setText("");
                        gameTimer.setText("");

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;
                        RupeesPyramidFragment dialogFrag = RupeesPyramidFragment.newInstance(height, width,curQueNo, "question_change", false);
                        getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();
                    }else {
                        // After question 16, curQueNo becomes 17, so the quit route's index
                        // curQueNo-2 = 15 reads "70,000,000".
                        curQueNo++;
                        showGameOverScreenByQuit(true);
                    }
                }
            }, timeMillis);
        }else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setQuestionData();
                }
            }, timeMillis);
        }
    }

    /**
     * A wrong answer or a timeout highlights the right option. 2500 ms later, the first failure of
     * the round brings the second-chance video offer, and a later failure opens the result screen
     * with the checkpoint prize.
     */
    private void showGameOverScreen(int ans){
        showCorrectAnswer(ans);
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }
        if(!isSecondChanceRewardsDone) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    VideoAdFragment dialogFrag = VideoAdFragment.newInstance("Watch a short video and get a second chance!", false);

                    getSupportFragmentManager().beginTransaction().add(dialogFrag, "dialog").commitAllowingStateLoss();
                }
            }, 2500);
        }else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Checkpoint prize index: a failure after padaoTwo pays index 9 ("320,000"),
                    // after padaoOne index 4 ("10,000"), and earlier nothing. Failing question 7,
                    // for example, gives index 4. Index 0 can stand for "no prize" because
                    // question 1 is never a checkpoint.
                    int padaoNo = 0;
                    if (curQueNo > padaoTwo) {
                        padaoNo = padaoTwo - 1;
                    } else if (curQueNo <= padaoOne) {
                        // no checkpoint reached yet
                        padaoNo = 0;
                    } else {
                        padaoNo = padaoOne - 1;
                    }
                    Intent intent = new Intent(GamePlayActivity.this, GameOverActivity.class);
                    if (padaoNo == 0) {
                        intent.putExtra("amount", Constants.currencySymbl+" 0");
                    } else {
                        // Only a checkpoint prize that was reached is added to the score.
                        submitScore(rsArrayWithoutComma[padaoNo]);
                        intent.putExtra("amount", Constants.currencySymbl+" " + rsArrayWithComma[padaoNo]);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    finish();
                }
            }, 2500);
        }
    }

    /**
     * Ends the round and opens the result screen. With isQuit the player keeps the prize of the
     * last question answered (index curQueNo-2, nothing on question 1); without it, only the
     * checkpoint prize, worked out as in showGameOverScreen. finish then closes this screen.
     */
    private void showGameOverScreenByQuit(boolean isQuit){
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }
        Intent intent = null;
        if(isQuit){
            intent = new Intent(GamePlayActivity.this, GameOverActivity.class);
            if(curQueNo==1){
                intent.putExtra("amount", Constants.currencySymbl+" 0");
            }else {
                submitScore(rsArrayWithoutComma[curQueNo-2]);
                intent.putExtra("amount", Constants.currencySymbl+" " + rsArrayWithComma[curQueNo-2]);
            }
        }else {
            int padaoNo = 0;
            if (curQueNo > padaoTwo) {
                padaoNo = padaoTwo-1;
            }else if(curQueNo<=padaoOne ){
                // no checkpoint reached yet
                padaoNo = 0;
            }else {
                padaoNo = padaoOne-1;
            }
            intent = new Intent(GamePlayActivity.this,GameOverActivity.class);
            if(padaoNo==0){
                intent.putExtra("amount", Constants.currencySymbl+" 0");
            }else {
                submitScore(rsArrayWithoutComma[padaoNo]);
                intent.putExtra("amount", Constants.currencySymbl+" "+rsArrayWithComma[padaoNo]);
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_in_right);
        finish();
    }

    /**
     * Adds the prize to the running score in preferences. When a Google account is signed in, the
     * new running total, not the single prize, goes to the leaderboard. prize must be plain digits
     * for parseInt.
     */
    private void submitScore(String prize){
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        int curScore = pref.getInt("score", 0);
        int total = curScore+Integer.parseInt(prize);
        pref.edit().putInt("score", total).apply();
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this)).
                    submitScore(getString(R.string.leaderboard_id), total);
        }
    }

    /**
     * Highlights the right option and closes taps; a value outside 1 to 4 highlights none. The
     * correct-answer sound plays here even after a wrong answer or a timeout.
     */
    private void showCorrectAnswer(int cAns){
        isBtnTouchEnabled = false;
        if(Constants.isSoundOn) {
            if(correctAnsSound!=null){
                correctAnsSound.start();
            }
        }
        if(cAns==1){
            ans1Layout.setBackgroundResource(R.drawable.game_correct_ans);
        }else if(cAns==2){
            ans2Layout.setBackgroundResource(R.drawable.game_correct_ans);
        }else if(cAns==3){
            ans3Layout.setBackgroundResource(R.drawable.game_correct_ans);
        }else if(cAns==4){
            ans4Layout.setBackgroundResource(R.drawable.game_correct_ans);
        }
    }

    /**
     * Going to the background pauses the music and the banner and stops the countdown. isPaused is
     * set only if a countdown was running, and millisRemaining keeps its last tick so onResume
     * restarts from there.
     */
    @Override
    protected void onPause() {
        isScreenOn = false;
        bgSound.pause();
        if (adView != null) {
            adView.pause();
        }
        if(countDownTimer!=null){
            isPaused = true;
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        isScreenOn = true;
        // The system bars are hidden again on every return to the foreground.
        hideSystemUI();
        Log.e("game ","resume  "+millisRemaining);
        if (adView != null) {
            adView.resume();
        }
        // Restarts from millisRemaining when something left isPaused set, and only if no countdown
        // exists yet. While a dialog shows, its close hands the countdown back instead.
        if(isPaused){
            if (isScreenOn) {
                if (Constants.isSoundOn) bgSound.start();
                if (getSupportFragmentManager().findFragmentByTag("dialog") == null) {
                    isPaused = false;
                    if(countDownTimer==null){
                        startCountDown(millisRemaining);
                    }
                }
            }
        }
        super.onResume();
    }

    /**
     * Hides the system bars again whenever the window regains focus, for example after a dialog or
     * a full-screen ad.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Sticky immersive full screen: a swipe from the edge shows the bars for a moment, after which
     * they hide again.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Stops any countdown still running and zeroes millisRemaining. onPause comes first and has
     * normally nulled the timer already, which leaves millisRemaining for onResume.
     */
    @Override
    protected void onStop() {
        Log.e("game ","stop");
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
            millisRemaining = 0;
        }
        super.onStop();
    }

    /**
     * Releases every sound player and destroys the banner when the screen goes away.
     */
    @Override
    protected void onDestroy() {

        Log.e("game ","destroy");
        bgSound.release();
        for (MediaPlayer player : new MediaPlayer[]{startSound, correctAnsSound, wrongAnsSound, fiftyfifySound, buttonSound, lifelineSound}) {
            if (player != null) player.release();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back does nothing here. The round ends only through the quit button, a wrong answer, a
     * timeout or the last question.
     */
    @Override
    public void onBackPressed() {
        Log.e("back","pressed");
    }

    /**
     * Starts play after the first-run help dialog: the intro sound is posted 400 ms ahead and the
     * first question is set now.
     */
    @Override
    public void onLifelinePopUp(String value) {
        if(Constants.isSoundOn) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSound.start();
                }
            }, 400);
        }
        setQuestionData();
    }

    /**
     * Resumes a stopped countdown from millisRemaining, provided none is running; onQuitGamePopUp
     * also calls it when the player stays.
     */
    @Override
    public void onExpertLifeLinePopUp(String value) {
        if(isPaused){
            isPaused = false;
            if(countDownTimer==null){
                startCountDown(millisRemaining);
            }
        }
    }

    @Override
    public void onVideoAdRewardPopUp(String value) {

        // Only "yes" plays the ad. Any other answer, no loaded ad, or an ad that fails to show ends
        // the game with the checkpoint prize.
        if(value.equalsIgnoreCase("yes")){
            if (secondChanceRewardedAd != null) {
                if (secondChanceRewardedAd.isLoaded()) {
                    // The second-chance video is shown only when it is loaded. Its callbacks
                    // decide between a replacement question and the end of the round.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            if(isSecondChanceRewardsDone) {
                                // Reward earned: the skip flag keeps curQueNo, and 1500 is not
                                // queDelayTime, so the replacement question loads directly with no
                                // prize dialog. This branch depends on onUserEarnedReward having
                                // run before the close.
                                isSkipLifelineOn = true;
                                setQuestionDataDelay(1500);
                            }else {
                                // Closed without the reward: the round ends with the checkpoint
                                // prize, and a new ad starts loading.
                                showGameOverScreenByQuit(false);
                                secondChanceRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                            }
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.
                            isSecondChanceRewardsDone = true;
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            // Ad failed to display.
                            secondChanceRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                            Toast.makeText(GamePlayActivity.this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                            showGameOverScreenByQuit(false);
                        }
                    };
                    secondChanceRewardedAd.show(this, adCallback);

                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                    secondChanceRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                    Toast.makeText(this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                    showGameOverScreenByQuit(false);
                }
            } else {
                secondChanceRewardedAd = createAndLoadRewardedAd(getString(R.string.admob_rewardAd_id));
                Toast.makeText(this, " Sorry, Video ad is not available at this time. Try later", Toast.LENGTH_SHORT).show();
                showGameOverScreenByQuit(false);
            }
        }else {
            showGameOverScreenByQuit(false);
        }
    }

    /**
     * Restarts the countdown after the audience poll. It checks only isPaused, not countDownTimer,
     * before starting.
     */
    @Override
    public void onAudienceComplete(String value) {
        if(isPaused){
            isPaused = false;
            startCountDown(millisRemaining);
        }
    }

    @Override
    public void onQuitGamePopUp(String value) {
        // "quit" ends the game; any other answer goes on with the countdown.
        if(value.equalsIgnoreCase("quit")) {
            showGameOverScreenByQuit(true);
        }else {
            onExpertLifeLinePopUp(value);
        }
    }

    /**
     * Resumes the countdown only for the "expert" value passed by the expert lifeline; any other
     * value leaves it stopped.
     */
    @Override
    public void onPopUpComplete(String value) {
        if(value.equalsIgnoreCase("expert")) {
            if (isPaused) {
                isPaused = false;
                if (countDownTimer == null) {
                    startCountDown(millisRemaining);
                }
            }
        }
    }

    /**
     * Result of the prize-ladder dialog. "question_change", sent after a correct answer, loads the
     * next question 500 ms later; any other value, such as one from the prize button, resumes the
     * stopped countdown. Nothing happens unless isPaused is set, and both places that open the
     * dialog set it first.
     */
    @Override
    public void onRsPyramidComplete(String value) {
        if(isPaused){
            isPaused = false;
            if(value.equalsIgnoreCase("question_change")){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setQuestionData();
                    }
                },500);
            }else {
                startCountDown(millisRemaining);
            }
        }
    }
}
