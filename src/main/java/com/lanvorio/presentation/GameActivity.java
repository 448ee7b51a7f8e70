package com.lanvorio.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvizo.panda.screen.prank.R;
import com.lanvorio.database.DatabaseHelper;
import com.lanvorio.model.ScoreEntry;
import com.lanvorio.piece.Board;
import com.lanvorio.piece.BoardEvent;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Classe che crea l'attività di gioco.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameActivity extends Activity implements Observer {

	
	boolean						nextPieceEnabled;			// Su true abilita la visualizzazione di un riquadro con la prossima pedina.
	boolean						shadowPiece;				// Su true abilita la visualizzazione di un'ombra della pedina che indica il punto	di caduta.
	boolean						increaseLevel;				// Su true abilita l'aumento del livello.
	boolean						sound;						// Su true abilita l'audio di sottofondo.
	
	int							level;						// Livello di gioco iniziale.
	
	/**
	 * Milliseconds before the first automatic drop after start or restart; later drops follow
	 * game.getDropDelay().
	 */
	private static final int	GRAVITY_INTERVAL	= 1000;	// Ritardo iniziale del TimerTask che fa scendere la pedina (vedi GravityTask oltre).
	/**
	 * Milliseconds before the first repeat of a held button, so the first move happens almost
	 * immediately.
	 */
	private static final int	MOVE_INTERVAL		= 6;	// Ritardo iniziale del TimerTask che sposta la pedina (vedi MoveTask oltre).

	private int					sensitivity;				// Numero relativo alla sensibilità con cui la pedina reagisce all'input utente.
	/**
	 * Computed from sensitivity in onCreate; higher sensitivity gives a shorter interval.
	 */
	long						repeatDelay;				// Millisecondi tra due spostamenti ripetuti della pedina (vedi MoveTask oltre).
	
	private ImageButton			buttonRight;				// Tocco sul buttonRight: sposta la pedina a destra.
	private ImageButton			buttonLeft;					// Tocco sul buttonLeft: sposta la pedina a sinistra.
	private ImageButton			buttonDown;					// Tocco sul buttonDown: sposta la pedina in basso; se premuto a lungo si sposta in movimento continuo.
	private ImageButton			buttonDownFull;				// Tocco sul buttonDownFull: sposta la pedina al punto di caduta.
	private ImageButton			buttonRotation;				// Tocco sul buttonRotation: ruota la pedina; se premuto a lungo ruota in movimento continuo.
	private ImageButton			buttonPause;				// Tocco sul buttonPause: attiva il menù di pausa.

	TextView					levelText;					// Casella di testo riportante il livello attualmente in corso.
	TextView					scoreText;					// Casella di testo riportante il punteggio attualmente in corso.
	TextView					linesText;					// Casella di testo riportante le linee completate correntemente.

	Board						game;						// (Oggetto) Gioco corrente.
	ViewBoardTetris				boardView;					// (Oggetto) Schermata del gioco.
	ViewNextPieceTetris			nextPieceView;				// (Oggetto) Parte della schermata del gioco nella quale appare la pedina successiva, se l'opzione è attiva.
	MediaPlayer					music;						// (Oggetto) Player multimediale per la musica di sottofondo.
	
	Timer						moveTimer;					// (Oggetto) Timer per far muovere la pedina (vedi MoveTask oltre).
	Timer						gameTimer;					// (Oggetto) Timer per far calare la pedina (vedi GravityTask oltre).
	
	MoveTask					moveTask;					// (Oggetto) Task con cui avviene lo spostamento della pedina.
	GravityTask					gravityTask;				// (Oggetto) Task con cui avviene la caduta automatica della pedina.
	
	PopupWindow					gameOverPopup;				// (Oggetto) Menù di pop-up di fine partita.
	PopupWindow					pausePopup;					// (Oggetto) Menù di pop-up di pausa.
	
	private int					gameOverWidth;				// Larghezza in pixel di trasformazione del menù di pop-up di fine partita.
	private int					gameOverHeight;				// Altezza in pixel di trasformazione del menù di pop-up di fine partita.
	private int					pausePopupWidth;			// Larghezza in pixel di trasformazione del menù di pop-up di pausa.
	private int					pausePopupHeight;			// Altezza in pixel di trasformazione del menù di pop-up di pausa.

	final void showPauseMenu() {

		// Cancelling gravity before the popup check means repeated calls, such as Back followed by
		// onPause, only stop the fall and never stack popups.
		gravityTask.cancel();	// Termina la caduta della pedina.

		// Se il suono è attivo e la musica sta funzionando, blocca la musica.
		if (sound == true && music != null && music.isPlaying()) music.pause();

		// The popup is built only when none is open; each way of closing it sets the field back to
		// null so the next pause can show it again.
		if (pausePopup == null) try {
			// Avoids showing a PopupWindow on an activity that is already closing.
			if (!isFinishing()) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.popup_pause, this.findViewById(R.id.popupPause), true);
				pausePopup = new PopupWindow(layout, pausePopupWidth, pausePopupHeight, true);
				pausePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

				// Associo i tasti di scelta del menù pop-up.
				Button	buttonPauseExit			= layout.findViewById(R.id.buttonPauseExit);
				Button	buttonPauseRestart		= layout.findViewById(R.id.buttonPauseRestart);
				Button	buttonPauseResume		= layout.findViewById(R.id.buttonPauseResume);

				// Abbandono la partita in corso.
				buttonPauseExit.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						// Il listener di chiusura non deve riavviare la partita.
						pausePopup.setOnDismissListener(null);
						pausePopup.dismiss();
						finish();
						pausePopup = null;
					}
				});
				
				// Riavvia la partita in corso.
				buttonPauseRestart.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {

						// Nascondo il popup senza far ripartire la caduta dal listener di chiusura.
						pausePopup.setOnDismissListener(null);
						pausePopup.dismiss();

						// Se il suono è attivo, riporta la musica all'inizio.
						if (sound) music.seekTo(0);

						// Devo rifare tutte le impostazioni iniziali della partita.
						game = new Board(level, shadowPiece, increaseLevel);
						game.addObserver(GameActivity.this);
						boardView.setBoard(game);
						boardView.invalidate();

						levelText.setText("" + game.level);
						linesText.setText("" + game.lines);
						scoreText.setText("" + game.score);

						if (nextPieceEnabled) nextPieceView.setPiece(game.nextPiece);

						// Avvia la musica.
						if (sound == true) music.start();

						// Fai ricominciare la caduta della pedina.
						gravityTask = new GravityTask();
						// A restart waits GRAVITY_INTERVAL before the first drop, while a resume
						// waits one full drop delay of the current level.
						gameTimer.schedule(gravityTask, GRAVITY_INTERVAL, game.getDropDelay());

						pausePopup = null;
					}
				});
				
				// Riprendi la partita in corso.
				buttonPauseResume.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view) {
						
						// Nascondo il popup senza far ripartire la caduta dal listener di chiusura.
						pausePopup.setOnDismissListener(null);
						pausePopup.dismiss();

						// Se il suono è attivo e la musica funziona, riavvia la musica.
						if (sound == true) music.start();

						// Fai ricominciare la caduta della pedina.
						gravityTask = new GravityTask();
						gameTimer.schedule(gravityTask, game.getDropDelay(), game.getDropDelay());

						pausePopup = null;
					}
				});
				
				// Quando il popup è disattivato dall'utente.
				pausePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public final void onDismiss() {

						// Nascondo il popup.
						pausePopup.dismiss();

						// Se il suono è attivo e la musica funziona, riavvia la musica.
						if (sound == true) music.start();

						// Fai ricominciare la caduta della pedina.
						gravityTask = new GravityTask();
						gameTimer.schedule(gravityTask, game.getDropDelay(), game.getDropDelay());

						pausePopup = null;
					}
				});
				
			}
		} catch (Exception e) {	// Stampo l'eccezione in caso di popup non creato.
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// Metto la schermata in stato attivo anche quando non viene toccata.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Carico le preferenze dell'utente.
		SharedPreferences settings	= this.getSharedPreferences("Options", MODE_PRIVATE);
		level						= settings.getInt("Level", 0);
		shadowPiece					= settings.getBoolean("ShadowPiece", true);
		nextPieceEnabled			= settings.getBoolean("NextPiece", true);
		increaseLevel				= settings.getBoolean("IncreaseLevel", true);
		sound						= settings.getBoolean("Sound", true);
		sensitivity					= settings.getInt("Sensitivity", 8);

		// Creo un nuovo board e lo assegno alla variabile game.
		game = new Board(level, shadowPiece, increaseLevel);
		game.addObserver(this);

		// Recupero i riferimenti ai bottoni della activity_game.
		// E' sufficiente una volta sola, in questo punto, dato che il layout non cambia.
		buttonRight					= findViewById(R.id.buttonRight);
		buttonLeft					= findViewById(R.id.buttonLeft);
		buttonDown					= findViewById(R.id.buttonDown);
		buttonDownFull				= findViewById(R.id.buttonDownFull);
		buttonRotation				= findViewById(R.id.buttonRotation);
		buttonPause					= findViewById(R.id.buttonPause);

		// Recupero i riferimenti ai parametri della partita.
		levelText					= findViewById(R.id.textViewLevel);
		scoreText					= findViewById(R.id.textViewScore);
		linesText					= findViewById(R.id.textViewLines);

		// Inizializzo i valori di partita nella schermata.
		levelText.setText("" + game.level);
		linesText.setText("" + game.lines);
		scoreText.setText("" + game.score);

		// Inizializzo la scacchiera di gioco.
		boardView = findViewById(R.id.viewBoardTetris);
		boardView.setBoard(game);
		boardView.invalidate();

		// Inizializzo il riquadro del prossimo pezzo, in base all'opzione relativa (vedi nextPieceEnabled).
		nextPieceView = findViewById(R.id.viewNextPiece);
		if (nextPieceEnabled) {
			nextPieceView.setPiece(game.nextPiece);
		} else {
			nextPieceView.setVisibility(View.GONE);
			findViewById(R.id.textViewLabelNextPiece).setVisibility(View.GONE);
		}

		// Se il suono è attivo, crea il sottofondo musicale e recupera la musica
		// da lanciare.
		if (sound) {
			// Looping music starts together with the game; the same player is paused, rewound and
			// restarted by the pause and game over menus.
			music = MediaPlayer.create(this, R.raw.tetris);
			music.setLooping(true);
			music.start();
		}

		// Calcolo l'intervallo di ripetizione degli spostamenti in base alla sensibilità.
		repeatDelay = 99;
		if (sensitivity < 5)
			repeatDelay += (5 - sensitivity) * 3;
		else if (sensitivity > 5) repeatDelay -= (sensitivity - 5) * 3;

		buttonRight.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Any running repeat task is cancelled first so only one MoveTask acts at a
					// time, even when a second button is pressed while another is held.
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
					moveTask = new MoveTask(1);
					// The first move runs after MOVE_INTERVAL ms and then repeats every
					// repeatDelay ms until ACTION_UP.
					moveTimer.schedule(moveTask, MOVE_INTERVAL, repeatDelay);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
				}
				// Returning false leaves the event unconsumed, so the button's normal touch
				// handling still runs.
				return false;
			}
		});

		
		buttonLeft.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
					moveTask = new MoveTask(2);
					moveTimer.schedule(moveTask, MOVE_INTERVAL, repeatDelay);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
				}
				return false;
			}
		});

		buttonDown.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
					moveTask = new MoveTask(0);
					moveTimer.schedule(moveTask, MOVE_INTERVAL, repeatDelay);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
				}
				return false;
			}
		});

		buttonRotation.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
					moveTask = new MoveTask(3);
					// Rotation repeats every fixed 300 ms and does not follow the sensitivity
					// setting.
					moveTimer.schedule(moveTask, MOVE_INTERVAL, 300);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (moveTask != null) {
						moveTask.cancel();
						moveTask = null;
					}
				}
				return false;
			}
		});

		buttonDownFull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A held move is stopped before the hard drop so its repeats do not act on the
				// next piece.
				if (moveTask != null) {
					moveTask.cancel();
					moveTask = null;
				}
				game.dropPiece();
			}
		});

		buttonPause.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					showPauseMenu();
				}
				return false;
			}
		});

		// Converto altezza e larghezza del popup per il menù di fine partita.
		gameOverWidth	= (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 225, getResources().getDisplayMetrics() );
		gameOverHeight	= (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics() );

		// Converto altezza e larghezza del popup per il menù di pausa.
		pausePopupWidth		= (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 225, getResources().getDisplayMetrics() );
		pausePopupHeight	= (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics() );

		// Crea i timer e avvia la caduta della pedina.
		moveTimer = new Timer();
		gameTimer = new Timer();
		gravityTask = new GravityTask();
		// The first drop waits GRAVITY_INTERVAL (1000 ms), then repeats at the level's drop delay.
		gameTimer.schedule(gravityTask, GRAVITY_INTERVAL, game.getDropDelay());		
	}

	@Override
	public void onDestroy() {
		// music is only created when sound is on, so it stays null otherwise.
		if (music != null) music.release();
		// The timers' threads would otherwise outlive the activity.
		moveTimer.cancel();
		gameTimer.cancel();
		super.onDestroy();
	}

	// Interazione con i tasti fisici.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean	retval;

		// Back opens the pause menu and is consumed, so it never leaves the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showPauseMenu();
			retval = true;
		} else
			retval = super.onKeyDown(keyCode, event);

		return retval;
		
	}

	// Quando l'app perde il focus, mette in pausa automaticamente il gioco.
	@Override
	public void onPause() {
		// Leaving the activity stops the fall and music and shows the pause menu for the return.
		showPauseMenu();
		super.onPause();
	}

	// L'oggetto game orchestra i cambiamenti. Questo metodo li segue.
	@Override
	public void update(Observable observable, Object data) {
		
		try {
			// Any event other than the ones tested below is ignored; a data value that is not a
			// BoardEvent throws and is only printed.
			BoardEvent event = (BoardEvent) data;

			// Rotazione pedina, cancellazione riga, spostamento pedina.
			if (event == BoardEvent.MoveDownPiece || event == BoardEvent.MoveRightPiece || event == BoardEvent.MoveLeftPiece || event == BoardEvent.RotatePiece || event == BoardEvent.RemoveRow)
				boardView.invalidate();
			// Nuova pedina: aggiorna il riquadro della prossima pedina.
			else

				if (event == BoardEvent.NextPiece && nextPieceEnabled) {
					nextPieceView.setPiece(game.nextPiece);
				}
				// Cambio di livello (di difficoltà).
				else
					if (event == BoardEvent.LevelChange) {
						// The period of a scheduled TimerTask cannot change, so the new level's
						// drop delay is applied by cancelling and scheduling a fresh task with no
						// initial delay.
						gravityTask.cancel();
						// A cancelled TimerTask cannot be scheduled again, so every restart of
						// gravity needs a new GravityTask instance.
						gravityTask = new GravityTask();
						gameTimer.schedule(gravityTask, 0, game.getDropDelay());
						levelText.setText(game.level + "");
					}
					// Cambio di punteggio.
					else
						if (event == BoardEvent.ScoreChange) {
							scoreText.setText(game.score + "");
						}
						// Cambio di numero di linee completate (totali) durante la partita.
						else
							if (event == BoardEvent.LinesChange) {
								linesText.setText(game.lines + "");
							}
							// Fine del gioco.
							else
								if (event == BoardEvent.EndGame) {

									// The fall stops before the score bookkeeping so no further
									// piece moves happen behind the game over popup.
									gravityTask.cancel();
									// Se il suono è attivo e il player musicale è funzionante, la musica di sottofondo si interrompe.
									if (sound) {
										try {
											music.pause();
											music.seekTo(0);
										} catch (Exception e) {
										}
									}
									
									// *** Controlla la lista dei punteggi e decide se aggiungere questo punteggio. ***
									if (gameOverPopup == null) {
										
										try {
											int finalScore = game.score;
											int finalLevelBegin = level;
											int finalLevelEnd = game.level;
											int finalLines = game.lines;
											boolean addScore = false;
											int count = 0;
											// Apre il database.
											SQLiteDatabase db = DatabaseHelper.getDatabase(this);
											String sql = "SELECT COUNT(*) FROM Scores; ";
											Cursor cursor = db.rawQuery(sql, null);
											if (cursor.moveToFirst()) {
												count = cursor.getInt(0);
											}
											cursor.close();
										
											db.close();
											// Se ci sono meno di 10 classificati al momento, aggiungi il nuovo punteggio.
											// Altrimenti cerca il peggiore: se esiste e il nuovo punteggio
											// non è inferiore, lo sostituisce con il nuovo punteggio.
											if (count < 10) {
												addScore = true;
											} else {
												ScoreEntry minScore = null;
												db = DatabaseHelper.getDatabase(this);
												sql = "SELECT * FROM Scores" + " WHERE Score = (SELECT Min(Score) FROM Scores) LIMIT 1; ";
												cursor = db.rawQuery(sql, null);
												// Matches the strftime pattern '%Y%m%d%H%M' used by
												// the insert below, so stored dates parse back with
												// this format.
												SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmm");
												if (cursor.moveToFirst()) minScore = new ScoreEntry(cursor.getInt(0), simpleFormat.parse(cursor.getString(1)),
														cursor.getInt(2), cursor.getInt(3), cursor.getInt(4),
														cursor.getInt(5));
												cursor.close();
											
												db.close();
												// A null minScore leaves addScore false, so the new
												// score is not saved.
												if (minScore != null && minScore.score <= finalScore) {
													db = DatabaseHelper.getDatabase(this);
													sql = "DELETE FROM Scores WHERE idScore = " + minScore.id
															+ "; ";
													db.execSQL(sql);
													db.close();
													addScore = true;
												}
											}
											if (addScore) {
												// Inserisco il new Score.
												ScoreEntry newScore = new ScoreEntry(-1, null, finalScore,
														finalLevelBegin, finalLevelEnd, finalLines);
												sql = "INSERT INTO Scores (date, score, levelBegin, levelEnd, lines) VALUES ( "
														+ "\t\tstrftime('%Y%m%d%H%M','now','localtime'), " + newScore.score + ", "
														+ newScore.levelBegin + ", " + newScore.levelEnd + ", "
														+ newScore.lines + " ); ";
												db = DatabaseHelper.getDatabase(this);
												db.execSQL(sql);
												sql = "SELECT last_insert_rowid(); ";
												cursor = db.rawQuery(sql, null);
												// Stores the row id SQLite assigned to the insert,
												// replacing the placeholder -1.
												if (cursor.moveToFirst()) newScore.id = cursor.getInt(0);
												cursor.close();
												db.close();
											}
										}
										// Un formato data non corretto viene ignorato.
										catch (ParseException e) {
											}
										if (!isFinishing()) {

											LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View layout = inflater.inflate(R.layout.popup_gameover, this.findViewById(R.id.popupGameOver), true);
											gameOverPopup = new PopupWindow(layout, gameOverWidth, gameOverHeight, true);
											gameOverPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

											// Associo il tasto di uscita del menù pop-up di fine partita.
											final Button buttonGameOverExit = layout.findViewById(R.id.buttonGameOverExit);
											buttonGameOverExit.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
													gameOverPopup.dismiss();
													finish();
													gameOverPopup = null;
												}
											});
											
											// Associo il tasto di ripartenza nel menù pop-up di fine partita.
											final Button buttonGameOverPlayAgain = layout.findViewById(R.id.buttonGameOverPlayAgain);
											// No seekTo here: EndGame already rewound the music to
											// the start.
											buttonGameOverPlayAgain.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
												
													// Nascondo il popup.
													gameOverPopup.dismiss();

													// Devo rifare tutte le impostazioni iniziali della partita.
													game = new Board(level, shadowPiece, increaseLevel);
													game.addObserver(GameActivity.this);
													boardView.setBoard(game);
													boardView.invalidate();

													levelText.setText("" + game.level);
													linesText.setText("" + game.lines);
													scoreText.setText("" + game.score);

													if (nextPieceEnabled) nextPieceView.setPiece(game.nextPiece);

													// Riavvia il suono di sottofondo.
													if (sound) music.start();
													
													// Fai ricominciare la caduta della pedina.
													gravityTask = new GravityTask();
													gameTimer.schedule(gravityTask, GRAVITY_INTERVAL, game.getDropDelay());

													gameOverPopup = null;
												}
											});
											gameOverPopup.setOutsideTouchable(false);
										}
									}
								}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeats one input on moveTimer's thread; direction 0 moves down, 1 right, 2 left, 3 rotates,
	 * and any other value does nothing.
	 */
	final class MoveTask extends TimerTask {
		private int	direction;

		public MoveTask(int direction) {
			this.direction = direction;
		}

		@Override
		public final void run() {
			// Timer tasks run on the Timer's own thread; the Board is changed on the UI thread so
			// the views it notifies can be updated there.
			runOnUiThread(new Runnable() {
				public final void run() {
					if (direction == 0)		// Muovi giù il pezzo.
						game.stepDown();
					else
						if (direction == 2)	// Muovi a sinistra il pezzo.
							game.movePieceLeft();
						else
							if (direction == 1) // Muovi a destra il pezzo.
								game.movePieceRight();
							else
								if (direction == 3) // Ruota il pezzo.
									game.rotatePiece();
				}
			});
		}
	}

	/**
	 * Periodic drop of the current piece, run on gameTimer with the level's drop delay as period.
	 */
	final class GravityTask extends TimerTask {
		@Override
		public final void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					game.stepDown();
				}
			});
		}
	}
}
