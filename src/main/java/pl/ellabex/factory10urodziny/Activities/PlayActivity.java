/*
 * Runs one play session: it shows a live video stream, turns arrow and shoot taps into direction
 * letters sent over the shared socket, and reacts to server messages delivered as EventBus events
 * on the main thread. Event handlers parse JSON payloads, update the application-wide GameStatus
 * (counter, time left, paused), and flip the local canMove/canShoot/gameIsStarted/gameIsEnded
 * gates that every input handler checks. onCreate must bind views and register with EventBus
 * before the socket connects so no early event is missed. The screen closes only through finish
 * calls with GAME_STATE_END_WON or GAME_STATE_KICKED results, a server error, or gun state 1,
 * because back is ignored.
 */
package pl.ellabex.factory10urodziny.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.ellabex.factory10urodziny.Events.EndEvent;
import pl.ellabex.factory10urodziny.Events.ErrorEvent;
import pl.ellabex.factory10urodziny.Events.KickEvent;
import pl.ellabex.factory10urodziny.Events.PauseEvent;
import pl.ellabex.factory10urodziny.Events.PlayEvent;
import pl.ellabex.factory10urodziny.Events.ResumeEvent;
import pl.ellabex.factory10urodziny.Events.SocketCloseEvent;
import pl.ellabex.factory10urodziny.Events.TimeEvent;
import pl.ellabex.factory10urodziny.Events.UnlockEvent;
import pl.ellabex.factory10urodziny.Events.UnlockShootEvent;
import pl.ellabex.factory10urodziny.Events.WaitEvent;
import pl.ellabex.factory10urodziny.Events.YouWonEvent;
import pl.ellabex.factory10urodziny.Model.GameState;
import pl.ellabex.factory10urodziny.Model.GameStatus;
import pl.ellabex.factory10urodziny.Model.StreamConfig;
import pl.ellabex.factory10urodziny.MyApplication;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Socket.SocketManager;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;

public class PlayActivity extends AppCompatActivity {

    @Bind(R.id.timer)
    TextView timer;
    @Bind(R.id.ivArrowLeft)
    ImageView ivArrowLeft;
    @Bind(R.id.ivArrowUp)
    ImageView ivArrowUp;
    @Bind(R.id.ivArrowRight)
    ImageView ivArrowRight;
    @Bind(R.id.ivArrowDown)
    ImageView ivArrowDown;
    @Bind(R.id.ivShoot)
    ImageView ivShoot;
    @Bind(R.id.VideoView)
    VideoView videoView;
    @Bind(R.id.rlTop)
    RelativeLayout rlTop;
    @Bind(R.id.tvTimeLeft)
    TextView tvTimeLeft;

    /**
     * True only between onStart and onStop, so other code can tell whether this screen is visible.
     */
    public static boolean active = false;
    private String streamUrl = "rtmp://stream.example:1935/live/STREAM_KEY";

    /**
     * Result codes handed to setResult before finish, read by whichever screen started this one.
     */
    public static final int GAME_STATE_END_WON = 1;
    public static final int GAME_STATE_KICKED = 2;
    public static final int GAME_STATE_PAUSED = 3;

    /**
     * Movement gate, cleared by pause, end and error code 8, and set again by unlock, resume or
     * the blockMove timer.
     */
    private boolean canMove;
    /**
     * Shoot cooldown flag, cleared after each shot and set again 3 s later or by an unlock-shoot
     * event.
     */
    private boolean canShoot;
    /**
     * Set by the end event; once true, server errors are ignored.
     */
    private boolean gameIsEnded;
    /**
     * Set only by the first play event; until then input is ignored and tryToConnect keeps its
     * registration pending.
     */
    private boolean gameIsStarted;
    /**
     * Keeps showGamePausedDialog from calling show again while the dialog is already up.
     */
    private boolean isPauseDialogShowed;

    private GameStatus gameStatus;

    private MediaController mediaController;
    private Dialog gamePausedDialog;


    SocketManager socketManager;

    private Handler handler;
    private GameState gameState;
    /**
     * Used only to format the countdown; showTime overwrites its seconds field with the game
     * counter.
     */
    private Calendar calendar;

    /**
     * Player options given with every setVideoURI call; filled in initializeVariables, which
     * onCreate runs before initializeStream.
     */
    private HashMap<String, String> options;
    /**
     * Buffer size passed both to the video view and to the player once it is prepared.
     */
    public static final int BUFFER = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Views are bound before initializeWaitTime and initializeStream, which read tvTimeLeft
        // and videoView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gameStatus = ((MyApplication) getApplication()).getGameStatus();
        gameStatus.setGameIsStarted(true);
        // Order matters: gameStatus must be fetched first, and initializeVariables must set
        // options before initializeStream hands them to the player.
        initializeTime(gameStatus.getGameCounter());
        initializeWaitTime();
        initializeVariables();
        // Stream setup errors are only printed so the socket connection below still starts.
        try {
            initializeStream();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sends the register message after 4 s unless a play event has already started the game.
        tryToConnect(4);
    }

    @OnClick(R.id.ivShoot)
    public void onShoot() {
        printGameState();
        // Every arrow and shoot tap needs an open socket, a started game and canMove; shooting
        // also needs the cooldown flag.
        if (SocketManager.getInstance().isConnected() && gameIsStarted && canMove && canShoot) {
            // The flag is cleared before sending so a second tap within 3 s is dropped; the
            // delayed task restores it even if no unlock-shoot event arrives.
            canShoot = false;
            SocketManager.getInstance().sendMoveDirection("s");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    canShoot = true;
                }
            }, 3000);
        }
    }

    @OnClick(R.id.ivArrowRight)
    public void onRight() {
        printGameState();
        if (SocketManager.getInstance().isConnected() && gameIsStarted && canMove) {
            SocketManager.getInstance().sendMoveDirection("r");
        }
    }

    @OnClick(R.id.ivArrowLeft)
    public void onLeft() {
        printGameState();
        if (SocketManager.getInstance().isConnected() && gameIsStarted && canMove) {
            SocketManager.getInstance().sendMoveDirection("l");
        }
    }

    @OnClick(R.id.ivArrowDown)
    public void onDown() {
        printGameState();
        if (SocketManager.getInstance().isConnected() && gameIsStarted && canMove) {
            SocketManager.getInstance().sendMoveDirection("d");
        }
    }

    @OnClick(R.id.ivArrowUp)
    public void onUp() {
        if (SocketManager.getInstance().isConnected() && gameIsStarted && canMove) {
            SocketManager.getInstance().sendMoveDirection("u");
        }
    }


    @OnClick(R.id.tvTimeLeft)
    public void onStartClicked() {
    }

    /**
     * Clears the started flag on the shared status and closes the pause dialog before
     * unregistering, so no later event reaches this finished screen.
     */
    @Override
    protected void onDestroy() {
        gameStatus.setGameIsStarted(false);
        dismissGamePausedDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(PlayEvent playEvent) {
        // gameIsStarted is set before parsing, so a malformed payload still unlocks input while
        // leaving counter, stream and gun state unchanged.
        try {
            gameIsStarted = true;
            JSONObject state = new JSONObject(playEvent.getMessage());
            gameState = new Gson().fromJson(state.getJSONObject("state").toString(), GameState.class);
            Log.e("gameState", gameState.toString());
            gameStatus.setGameCounter(gameState.getGameCounter());
            // The first stream URL received is kept; later play events do not replace it.
            String stream = state.getString("stream");
            if (StreamConfig.getInstance().getStreamUrl() == null) {
                StreamConfig.getInstance().setStreamUrl(stream);
            }
            // Playback is (re)started only when the video is not already playing, so repeated play
            // events do not interrupt a running stream.
            if (!videoView.isPlaying()) {
                if (StreamConfig.getInstance().getStreamUrl() != null) {
                    refreshVideoUrl();
                }
            }
            initializeTime(gameStatus.getGameCounter());
            setGameState(gameState.getGunState());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndEvent(EndEvent endEvent) {
        // Input is blocked and gameIsEnded set before parsing, so even a payload without "prize"
        // stops moves and silences later errors.
        try {
            canMove = false;
            canShoot = false;
            gameIsEnded = true;
            int prize = new JSONObject(endEvent.getMessage()).getInt("prize");
            Log.e("prizee", "prize:" + prize);
            // The prize number is stored with the reward marked as not yet sent, for the screen
            // that handles rewards after this one closes.
            GlobalPreferences.getInstance(this).setRewardSended(false);
            GlobalPreferences.getInstance(this).setPlayIsEnded(true);
            GlobalPreferences.getInstance(this).setRewardType(prize);
            EventBus.getDefault().post(new YouWonEvent());
            // The 3 s delay lets the win event be handled before the screen closes with
            // GAME_STATE_END_WON.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(GAME_STATE_END_WON);
                    finish();
                }
            }, 3000);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitEvent(WaitEvent waitEvent) {
        try {
            JSONObject state = new JSONObject(waitEvent.getMessage());
            // "left" is the remaining wait time, which also decides whether the stream error
            // handler retries.
            int left = state.getInt("left");
            gameStatus.setTimeLeft(left);
            boolean confirm = state.getBoolean("confirm");
            // Each wait event that still reports confirm false makes an accepted player send
            // another confirmation.
            if (gameStatus.isAccepted() && !confirm) {
                SocketManager.getInstance().sendConfirm();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SocketCloseEvent event) {
        // While the game counter is still positive, reconnect after 1 s. With a counter of zero or
        // less the screen closes with GAME_STATE_END_WON; while finishing, the result set stays.
        if (!isFinishing() && gameStatus.getGameCounter() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(PlayActivity.this).getUserToken());
                }
            }, 1000);
        } else if (!isFinishing()) {
            setResult(GAME_STATE_END_WON);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent errorEvent) {
        try {
            if (!gameIsEnded) {
                int code = new JSONObject(errorEvent.getMessage()).getInt("code");
                if (code == 3) {
                    // Codes 3, 4 and 5 close the screen without setting a result.
                    finish();
                } else if (code == 4) {
                    finish();
                } else if (code == 5) {
                    finish();
                } else if (code == 7) {
                    // Code 7 only shows a message; input gates are left as they are.
                    SnackBarClass.getInstance().show(this, "Wykorzystałeś wszystkie strzały");
                } else if (code == 8) {
                    // Blocks moves for 1 s. canMove comes back from the timer unless paused, or from
                    // an unlock or resume event.
                    blockMove(1);
                } else if (code == 10) {
                    // Code 10 shows a message; other codes are ignored.
                    SnackBarClass.getInstance().show(this, "Wystąpił błąd działka spróbuj ponownie");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickEvent(KickEvent event) {
        Log.e("PlayACitvity", "kickevent");
        // The pause dialog is closed before finishing so it does not stay on screen while the
        // activity goes away.
        dismissGamePausedDialog();
        setResult(GAME_STATE_KICKED);
        finish();
    }

    /**
     * Clears canMove and, for a positive duration, restores it after that many seconds, e.g. 1
     * gives a 1000 ms delay. Zero or less leaves moves blocked until an unlock or resume event.
     */
    private void blockMove(int seconds) {
        canMove = false;
        if (seconds > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a pause arrived during the block, moves stay off until the resume event.
                    canMove = !gameStatus.isPaused();
                }
            }, 1000 * seconds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockEvent(UnlockEvent event) {
        // canMove is set before parsing, so a payload without state.gameCounter still unlocks
        // moves and only the counter update is skipped.
        if (!isFinishing()) {
            canMove = true;
            try {
                JSONObject state = new JSONObject(event.getMessage()).getJSONObject("state");
                int left = state.getInt("gameCounter");
                if (state.has("gameCounter")) {
                    gameStatus.setGameCounter(left);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(PauseEvent event) {
        // Blocks moves and marks the shared status paused; the blockMove timer reads this flag
        // too.
        canMove = false;
        gameStatus.setPaused(true);
        showGamePausedDialog();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeEvent(ResumeEvent event) {
        // Re-enables moves at once, even if a blockMove delay is still pending.
        canMove = true;
        gameStatus.setPaused(false);
        dismissGamePausedDialog();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockShoot(UnlockShootEvent event) {
        canShoot = true;
        try {
            JSONObject state = new JSONObject(event.getMessage());
            int left = state.getInt("gameCounter");
            if (state.has("gameCounter")) {
                gameStatus.setGameCounter(left);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the calendar from a cleared state at hour 0 with the counter added as seconds and
     * the minute forced to 0, e.g. 90 gives 0:00:30; showTime later overwrites the seconds field.
     */
    private void initializeTime(int time) {
        calendar = new GregorianCalendar();
        calendar.clear();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.SECOND, time);
        calendar.set(Calendar.MINUTE, 0);
    }

    private void refreshStreamUrl() {
        try {
            videoView.setVideoURI(Uri.parse(StreamConfig.getInstance().getStreamUrl()), options);
        } catch (Exception e) {
            SnackBarClass.getInstance().show(PlayActivity.this, "Błąd połączenia");
        }
    }

    /**
     * Shows the counter as "0:" plus the seconds field, e.g. counter 42 gives "0:42".
     */
    private void showTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss");
        calendar.set(Calendar.SECOND, gameStatus.getGameCounter());
        String date = simpleDateFormat.format(calendar.getTime());
        // timer is null once unbind has run, hence the check.
        if (timer != null) {
            // Negative counters leave the last text unchanged.
            if (gameStatus.getGameCounter() >= 0) {
                timer.setText("0:" + date);
            }
        }
        // A counter of exactly -7 ends the session with GAME_STATE_END_WON.
        if (gameStatus.getGameCounter() == -7) {
            setResult(GAME_STATE_END_WON);
            finish();
        }
    }

    private void initializeStream() throws Exception {
        // The player is set up only when the Vitamio check passes; otherwise videoView is left
        // without controller or listeners.
        if (LibsChecker.checkVitamioLibs(this)) {
            mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            videoView.setBufferSize(BUFFER);
            // Touches are consumed and the controller hidden on release, so the playback controls
            // never stay visible.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mediaController.hide();
                    }
                    return true;
                }
            });
            mediaController.hide();
            streamUrl = StreamConfig.getInstance().getStreamUrl();
            refreshVideoUrl();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e("error", "error");
                    SnackBarClass.getInstance().show(PlayActivity.this, "Błąd przy pobieraniu obrazu");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gameStatus.getGameCounter() > 3 || gameStatus.getTimeLeft() > 0) {
                                refreshVideoUrl();
                            }
                        }
                    }, 5000);

                    return true;
                }
            });
            videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                }
            });
            Log.e("start", "start");
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.e("start2", "start2");
                    mediaPlayer.setPlaybackSpeed(2.0f);
                    mediaPlayer.setBufferSize(BUFFER);
                    mediaPlayer.setAdaptiveStream(false);

                }
            });
        }
    }

    /**
     * Back is ignored, so this screen closes only through the finish paths driven by events and
     * timers.
     */
    @Override
    public void onBackPressed() {

    }

    private void initializeVariables() {
        socketManager = SocketManager.getInstance();
        // Opens the socket with the stored user token; onCreate calls tryToConnect afterwards to
        // register on it.
        socketManager.connectWebSocket(GlobalPreferences.getInstance(this).getUserToken());
        calendar = new GregorianCalendar();
        handler = new Handler(Looper.getMainLooper());
        canMove = true;
        canShoot = true;
        options = new HashMap<>();
        // Marks the stream as live for the player on every setVideoURI call.
        options.put("rtmp_live", "1");

    }

    /**
     * Does nothing while no stream URL is known; setVideoURI exceptions are only printed.
     */
    private void refreshVideoUrl() {
        try {
            if (StreamConfig.getInstance().getStreamUrl() != null) {
                videoView.setVideoURI(Uri.parse(StreamConfig.getInstance().getStreamUrl()), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gun state 1 closes the screen, 4 clears the pause, and anything above 4 pauses and shows the
     * dialog; other values change nothing.
     */
    private void setGameState(int gunState) {
        if (gunState == 1) {
            finish();
        } else if (gunState == 4) {
            gameStatus.setPaused(false);
        } else if (gunState > 4) {
            gameStatus.setPaused(true);
            showGamePausedDialog();
        }
    }

    /**
     * The dialog is built once, cannot be cancelled by the user, and is reused on later pauses; no
     * dialog is shown while finishing.
     */
    private void showGamePausedDialog() {
        if (!isFinishing() && !isPauseDialogShowed) {
            if (gamePausedDialog == null) {
                gamePausedDialog = new Dialog(this);
                gamePausedDialog.setCancelable(false);
                gamePausedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                gamePausedDialog.setContentView(R.layout.game_paused_dialog);
                ProgressBar progressBar = gamePausedDialog.findViewById(R.id.progressBar);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }
            gamePausedDialog.show();
            isPauseDialogShowed = true;
        }
    }

    /**
     * The flag is reset even when no dialog exists, so the next pause can show one.
     */
    private void dismissGamePausedDialog() {
        if (gamePausedDialog != null) {
            gamePausedDialog.dismiss();
        }
        isPauseDialogShowed = false;
    }

    /**
     * Logs time left, canMove, gameIsStarted, canShoot and paused, in that order, comma-separated.
     */
    private void printGameState() {
        Log.e("gameState", gameStatus.getTimeLeft() + "," + canMove + "," + gameIsStarted + "," + canShoot + "," + gameStatus.isPaused());
    }

    /**
     * Registers once after the delay if no play event has started the game; it schedules another
     * attempt only when sendRegister throws, each 4 s later.
     */
    private void tryToConnect(int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gameIsStarted) {
                    try {
                        SocketManager.getInstance().sendRegister(GlobalPreferences.getInstance(PlayActivity.this).getUserToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!isFinishing()) {
                            tryToConnect(4);
                        }
                    }
                }
            }
        }, seconds * 1000);
    }

    private void clearCalendar() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
    }

    /**
     * Copies time left and counter into the shared status, then refreshes the calendar, the wait
     * label and the countdown in that order; showTime may finish the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent timeEvent) {
        Log.e("TimeEvent", timeEvent.toString());
        gameStatus.setTimeLeft(timeEvent.getTimeLeft());
        gameStatus.setGameCounter(timeEvent.getGameCounter());
        initializeTime(timeEvent.getGameCounter());
        initializeWaitTime();
        showTime();
    }

    /**
     * A positive wait time is shown as plain text; zero or less hides the label instead.
     */
    private void initializeWaitTime() {
        if (gameStatus.getTimeLeft() > 0) {
            tvTimeLeft.setText("" + gameStatus.getTimeLeft());
        } else {
            tvTimeLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PlayActivity.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        PlayActivity.active = false;
    }

}
