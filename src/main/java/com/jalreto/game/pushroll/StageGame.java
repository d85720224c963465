/*
 * Runs one puzzle level. loadLevel reads a level record from the packed data stream into a 10x10
 * board of marbles plus a set of eggs. Each frame, onAction moves the pieces and checks for a win
 * or a loss, while onRender draws the board, the score, time and move counters, and any end screen
 * or dialog. All state is static and shared with the other game classes, and playMode decides what
 * both frame methods do. onInitialize must run before onEnter, because loadLevel clears the pools
 * and counters that onInitialize creates.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.BufferedInt;
import com.jalreto.game.engine.BufferedTime;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameArrayDyn;
import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.GradientTextPainter;
import com.jalreto.game.engine.IncrementalInt;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TextUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;

public class StageGame extends GameStage
{
  public static Paint pText1;
  public static Bitmap background;
  public static Bitmap backmenu;
  public static Paint tpaint;
  public static boolean lvEnding;
  public static String txtTime;
  public static String resTime;
  public static int resTimeWidth;
  public static String txtMove;
  public static String resMove;
  public static int resMoveWidth;
  public static int moveCount;
  public static int lvPixelX;
  public static int lvPixelY;
  public static int lvOfsX;
  public static int lvOfsY;
  public static GradientTextPainter txtWin;
  public static GradientTextPainter txtLoose;

  /**
   * Unit (x, y) steps for the four directions in clockwise order, starting with the step that
   * lowers y.
   */
  public static final int[][] DIR_OFFSETS = { { 0, -1 }, { 1, 0 }, { 0, 1 }, { -1, 0 } };
  /**
   * Inverse of DIR_OFFSETS: DIR_BY_OFFSET[a + 1][b + 1] is k when DIR_OFFSETS[k] is {a, b}, and -1
   * for a diagonal or zero offset.
   */
  public static final int[][] DIR_BY_OFFSET = { {-1, 3, -1 }, { 0,-1, 2 }, {-1, 1, -1 } };
  /**
   * Holds one of the PLAYMODE_* values; onAction and onRender branch on it every frame.
   */
  public static int playMode;
  
  public static DialogAction dialog2;
  public static QuitDialog dialog;
  public static Button btn1;
  public static Button btn2;
  public static Button btn3;
  public static Button btnUndo;
  public static BufferedTime timecounter;
  public static IncrementalInt intScore;
  public static BufferedInt movecounter;
  public static GameArray<Marble> marbles;
  public static GameArrayDyn<Egg> eggs;
  public static final int PLAYMODE_LOADING = 1;
  public static final int PLAYMODE_PLAY = 2;
  public static final int PLAYMODE_WIN = 3;
  public static final int PLAYMODE_LOOSE = 4;
  public static final int PLAYMODE_SOLUTION = 5;
  /**
   * Indexed as board[y][x]; a fresh 10x10 array is allocated by each loadLevel.
   */
  public static Marble[][] board;
  public static ArrayList<Marble> lastMoved;
  public static ArrayList<Marble> lastDeleted;
  public static GameArray<Puff> lvStarBling;
  public static ArrayList<Integer> monsters;
  public static Marble selected;
  
  public static int lvCol;
  public static int lvSizeX;
  public static int lvSizeY;
  /**
   * Read and reset in onAction: the costly loss check runs only on a frame where this is true.
   */
  public static boolean lvDelFlag;
  public static boolean lvHooked;
  public static boolean lvSolocked; // Solution Locked:
  public static int lvStars; // Number of stars gained during level.
  public static int lvCoins; // Number of coins gained during level.
  public static int lvExitY1;
  public static int lvExitY2;
  public static InfoLevel level;
  public static InfoLevel nextLevel;
  public static FlashMessage flash;
  
  public static String resScore;
  public static int resScoreWidth;
  
  public static int lvCoinAnim;

  /**
   * Resets the move count, empties the marble pool and nulls every board cell; eggs are left
   * untouched.
   */
  public static void clearTables() {
    moveCount = 0;
    marbles.clear();
    for (int y = 0; y < 10; y++)
    for (int x = 0; x < 10; x++)
    board[y][x] = null;
  }
  
  /**
   * Reads and discards one byte for every egg record, so the stream stays aligned even when no egg
   * is created. An egg is created only when its tag is not yet recorded, so steel or bonus eggs
   * already taken do not come back. A type other than 0 or 1 consumes the byte and creates
   * nothing.
   */
  private static void addEgg(int col, int row, int type, int tag, InputStreamEx stream) throws IOException
  {
    stream.readUnsignedByte();
    switch (type)
    {
    case 0: // STEEL EGG
      // if existing: skip creation.
      if (!RecordSecret.get(tag))
      {
        Egg eg = StageGame.eggs.allocate();
        eg.init(col, row, type, tag);
      }
      break;
    case 1: // BONUS EGG
      // if existing: skip creation.
      if (!BonusManager.bn(tag))
      {
        Egg eg = StageGame.eggs.allocate();
        eg.init(col, row, type, tag);
      }
      break;
    }
  }
  
  /**
   * Places the marble, then reads an accessory count byte followed by that many accessory ids,
   * which uses up the rest of this cell's record. For example, the bytes 2, 5, 7 add accessories 5
   * and 7.
   */
  private static void addBloc(int col, int row, int body, int eye, InputStreamEx stream) throws IOException
  {
    Marble mb = marbles.allocate();
    mb.setBody(body);
    mb.setEye(eye);
    mb.setPos(col, row);
    mb.placeMarker();
    int accessoryCount = stream.readUnsignedByte();
    for (int i = 0; i < accessoryCount; i++)
      mb.addAccessory(stream.readUnsignedByte());
  }

  /**
   * Same placement as the stream version, but with no accessories and no stream reads.
   */
  public static void addBloc(int col, int row, int body, int eye)
  {
    Marble mb = marbles.allocate();
    mb.setBody(body);
    mb.setEye(eye);
    mb.setPos(col, row);
    mb.placeMarker();
  }

  /**
   * Creates every shared object once. pText1 must exist before the counters take it as their paint
   * and before the label widths are measured from it.
   */
  @Override
  public void onInitialize()
  {
    DirHint.onInitialize();
    HintManager.onInitialize();
    ComboCounter.onInitialise();

    lastMoved = new ArrayList<Marble>();
    lastDeleted = new ArrayList<Marble>();

    StageGame.intScore = new IncrementalInt();
    StageGame.timecounter = new BufferedTime();
    StageGame.movecounter = new BufferedInt();
    
    StageGame.backmenu = Game.getBitmap(K.GFX_BACK_MAIN);

    // Counter paint:
    StageGame.pText1 = Label.createLabelPaint(18, 0xFFFFFFFF, false, false, true);
    StageGame.movecounter.setPaint(pText1);
    StageGame.timecounter.setPaint(pText1);
    StageGame.intScore.setPaint(pText1);
    
    StageGame.txtWin = createGradientText(R.string.res_goodjob);
    StageGame.txtLoose = createGradientText(R.string.res_nomoremove);

    StageGame.lvStarBling = Puff.allocate(32);

    // End scene text paint:
    StageGame.tpaint = Label.createLabelPaint(20, 0xFFFFF600, true, true, true);

    StageGame.txtMove = "";
    StageGame.resMove = Game.getResString(R.string.res_movedot) + " ";
    StageGame.resTime = Game.getResString(R.string.res_timedot) + " ";
    StageGame.resScore = Game.getResString(R.string.res_scoredot) + " ";
    // Values are drawn at label width + 20, so each value starts right where its label ends.
    StageGame.resTimeWidth = (int)StageGame.pText1.measureText(resTime);
    StageGame.resMoveWidth = (int)StageGame.pText1.measureText(resMove);
    StageGame.resScoreWidth = (int)StageGame.pText1.measureText(resScore);
    
    StageGame.dialog2 = new DialogAction();
    StageGame.flash = new FlashMessage();
    StageGame.dialog = new QuitDialog();
    // btn1 is moved later: actFinish sets x to 20 next to btn2, and the loss branch in onAction
    // sets it to mBufferCW - 60.
    StageGame.btn1 = new Button(10, 340, 140, 50, false, Game.getResString(R.string.res_retry),   null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
    StageGame.btn2 = new Button(170, 340, 140, 50, false, Game.getResString(R.string.res_nextlevel), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
    StageGame.btn3 = new Button(260, 20, 40, 40, false, null, Game.getBitmap(K.GFX_UI_PAUSE), null, null, null);
    StageGame.btnUndo = new Button();
    StageGame.btnUndo.setX(200);
    StageGame.btnUndo.setY(20);
    StageGame.btnUndo.setWidth(40);
    StageGame.btnUndo.setHeight(40);
    StageGame.btnUndo.setIcon(Game.getBitmap(K.GFX_UI_UNDO));

    // A capacity of 100 matches one marble per cell of the 10x10 board.
    StageGame.marbles = new GameArray<Marble>(100) {
      @Override public Marble createObject() { return new Marble(); };
      @Override public Marble[] createArray(int nsize) { return new Marble[nsize]; } };
    StageGame.eggs = new GameArrayDyn<Egg>() {
      @Override public Egg createObject() { return new Egg();};};
  }
  
  /**
   * With res equal to 0 the painter keeps no text, and the caller can set it later.
   */
  public static GradientTextPainter createGradientText(int res)
  {
    GradientTextPainter gt = new GradientTextPainter();
    if (res != 0)
      gt.setText(Game.getResString(res));
    gt.setSize(34);
    gt.setColor1( 0xFF28EB4F);
    gt.setColor2( 0xFF28BF46);
    gt.setFillColor( 0xFF28EB4F);
    gt.setStrokeColor( 0xFF1C8A32);
    gt.setStrokeWidth(1);
    gt.setAlign(Paint.Align.CENTER);
    gt.setBold(true);
    return gt;
  }
  
  @Override
  public void onEnter() {
    // lvEnding is cleared first, because loadLevel switches to stage 9 instead of loading while it
    // is true.
    super.onEnter();
    StageGame.lvEnding = false;
    loadLevel(App.getLevel());
    BackgroundMusic.play(K.MUSIC_MAFLAND);
  }

  /**
   * Draw calls run in back-to-front order: background, texts, buttons, eggs, marbles, then
   * overlays.
   */
  @Override
  public void onRender()
  {
    // if loading: render splashloading
    if (StageGame.playMode == PLAYMODE_LOADING)
    {
      Game.drawBitmap(StageGame.backmenu);
      return;
    }

    // check if the cache is ready:
    if (!Game.isBitmapReady(StageGame.background))
      return;

    // draw background, level name and score.
    Game.drawBitmap(StageGame.background);

    // static texts:
    StageGame.pText1.setColor(0xFFFFFFFF);
    Game.drawText(StageGame.level.name, 20, 35, StageGame.pText1);
    Game.drawText(StageGame.resScore, 20, 60, StageGame.pText1);
    Game.drawText(StageGame.resTime,  20, 85, StageGame.pText1);
    // The move label and value are right-aligned to x = 300. With a value 20 px wide and a label
    // 50 px wide, the label starts at 230 and the value at 280.
    Game.drawText(StageGame.resMove,  300 - StageGame.resMoveWidth - (int)StageGame.movecounter.getWidth(), 85, StageGame.pText1);

    // The score animation is stepped from the render pass, so the displayed score moves once per
    // drawn frame.
    intScore.onAction();
    
    // dynamic texts:
    StageGame.pText1.setColor(0xFFFFF600);
    Game.drawText(StageGame.intScore.toString(), StageGame.resScoreWidth + 20, 60, StageGame.pText1);
    Game.drawText(StageGame.timecounter.toString(),  StageGame.resTimeWidth  + 20, 85, StageGame.pText1);
    Game.drawText(StageGame.movecounter.toString(), 300 - (int)StageGame.movecounter.getWidth(), 85, StageGame.pText1);

    // onAction uses the same GameState.hasData test, so the undo button is only drawn and
    // clickable when there is a saved state.
    if (GameState.hasData())
      StageGame.btnUndo.onRender();
    // render menu button:
    StageGame.btn3.onRender();

    // render eggs:
    StageGame.eggs.onRender();

    // render all marbles:
    StageGame.marbles.onRender();

    // render direction hint
    if ((StageGame.selected != null) && (StageGame.selected.dirFlag != 0))
      DirHint.onRender(StageGame.selected);

    StageGame.lvStarBling.onRender();

    // render combo counter:
    ComboCounter.onRender();

    // render flash message:
    StageGame.flash.onRender();

    // draw tips if needed:
    TutorialLayout.onRender();
    
    // display end of level scenes, or hints and dialogs:
    if (StageGame.playMode == PLAYMODE_WIN)
      drawWinScene();
    else if (StageGame.playMode == PLAYMODE_LOOSE)
      drawLooseScene();
    else
    {
      // Hints and dialogs are shown only outside the end screens; each visible dialog first dims
      // the whole frame with 50% black.
      HintManager.onRender();
      if (StageGame.dialog2.isVisible())
      {
        Game.drawColor(0x80000000);
        StageGame.dialog2.onRender();
      }
      if (StageGame.dialog.isVisible())
      {
        Game.drawColor(0x80000000);
        StageGame.dialog.onRender();
      }
    }
    Ripple.onRender();    
  }

  /**
   * txtLoose draws with its own gradient settings; only btn1 (retry) is offered.
   */
  private static void drawLooseScene()
  {
    Game.drawColor(0xb0000000);
    StageGame.tpaint.setColor(0xFFFFF600);
    StageGame.tpaint.setTextAlign(Paint.Align.CENTER);
    StageGame.txtLoose.draw(Game.mBufferCW, 200);
    StageGame.btn1.onRender();
  }

  private static void drawWinScene()
  {    
    Game.drawColor(0xb0000000);
    StageGame.tpaint.setColor(0xFFFFF600);
    StageGame.tpaint.setTextAlign(Paint.Align.CENTER);
    
    StageGame.txtWin.draw(Game.mBufferCW, 70);
    StageGame.tpaint.setColor(0xFFFFFFFF);
    Game.drawText(StageGame.resMove + StageGame.movecounter.toString(), Game.mBufferCW, 120, StageGame.tpaint);
    Game.drawText(StageGame.resTime + StageGame.timecounter.toString(), Game.mBufferCW, 150, StageGame.tpaint);
    Game.drawText(StageGame.resScore + StageGame.intScore.toString(), Game.mBufferCW, 180, StageGame.tpaint);
    StageGame.tpaint.setTextAlign(Paint.Align.LEFT);
    // There are three star slots at x = 124, 148 and 172. A slot uses etoile when lvStars < i + 1,
    // otherwise etoile2. For lvStars = 2, slots 0 and 1 use etoile2 and slot 2 uses etoile.
    if (StageGame.lvStars > 0)
    {
      for (int i = 0; i < 3; i++)
      {
        if (StageGame.lvStars < i + 1)
          Game.drawBitmap(Game.getResBitmap(R.drawable.etoile), i * 24 + 124, 200);
        else
          Game.drawBitmap(Game.getResBitmap(R.drawable.etoile2), i * 24 + 124, 200);
      }
    }
    if (StageGame.lvCoins > 0)
    {
      // The counter wraps at frames × 8, and dividing by 8 holds each egg frame for 8 renders.
      // With 4 frames it cycles 0..31.
      StageGame.lvCoinAnim = (StageGame.lvCoinAnim + 1) % (Egg.FRAMES[0].length*8);
      Game.drawBitmap(Game.getBitmap(Egg.FRAMES[0][StageGame.lvCoinAnim / 8]), 95, 230);
      Game.drawText(String.valueOf(StageGame.lvCoins), 150, 255, StageGame.tpaint);
    }
    StageGame.btn1.onRender();
    StageGame.btn2.onRender();
  }

  /**
   * Ripple advances in every mode, including loading. The chained ifs let an open dialog take the
   * whole frame before gameplay gets any input.
   */
  @Override
  public void onAction()
  {
    Ripple.onAction();
    
    // if loading: skip action and avoid re-entrance.
    if (StageGame.playMode == StageGame.PLAYMODE_LOADING)
      return;
    
    // exclude dialogs:
    if (!doActionDialog())
    if (!doQuitDialog())
    if (StageGame.playMode == StageGame.PLAYMODE_PLAY)
    {
      // The pause button opens the action dialog; gameplay input is skipped on that frame.
      StageGame.btn3.onAction();
      if (StageGame.btn3.onClick)
      {
        StageGame.dialog2.show();
      }
      else
      {
        TutorialLayout.onAction(); // user pass through layout.
        StageGame.lvHooked = false;
        // The time is captured before the pieces act on this frame.
        StageGame.timecounter.capture();
        StageGame.marbles.onAction();
        StageGame.eggs.onAction();
        // check for undo action
        if (GameState.hasData())
        {
          StageGame.btnUndo.onAction();
          if (StageGame.btnUndo.onClick)
          {
            // Restoring a saved state returns at once, so the win and loss checks wait for the
            // next frame.
            GameState.pop();
            return;
          }
        }
        // A win is checked every frame, but a loss only after some marble was deleted.
        if (checkWin())
          actFinish();
        else if (StageGame.lvDelFlag)
        {
          StageGame.lvDelFlag = false; // confirmation if any marble was deleted.
          if (checkLoose())
          {
            StageGame.playMode = StageGame.PLAYMODE_LOOSE;
            StageGame.btn1.setX(Game.mBufferCW-60);
            Game.showAds();
          }
        }
        StageGame.flash.onAction(); // flash messages animation.
        StageGame.lvStarBling.onAction();        
      }
      // Solution.isEnabled is polled every play frame; doSolution reloads the level and switches
      // to solution mode.
      if (Solution.isEnabled())
        doSolution();
    }
    else if (StageGame.playMode == StageGame.PLAYMODE_SOLUTION)
    {
      // In solution mode, only the solution playback runs.
      Solution.onAction();
    }
    else if (StageGame.playMode == StageGame.PLAYMODE_WIN)
    {
      StageGame.btn1.onAction();
      if (StageGame.btn1.onClick)
      {
        StageGame.actRetry();
      }
      else
      {
        StageGame.btn2.onAction();
        if (StageGame.btn2.onClick)
          StageGame.actPlayNextLevel();
      }
    }
    else if (StageGame.playMode == StageGame.PLAYMODE_LOOSE)
    {
      StageGame.btn1.onAction();
      if (StageGame.btn1.onClick)
      {
        StageGame.actRetry();
      }
    }
  }

  /**
   * Back closes the open dialog first; otherwise during play it opens the quit dialog, and on
   * either end screen it leaves to stage 4.
   */
  @Override
  public void onBackButton()
  {
    if (StageGame.dialog2.isVisible())
      StageGame.dialog2.dissmiss();
    else if (StageGame.dialog.isVisible())
      StageGame.dialog.dissmiss();
    else if (StageGame.playMode == PLAYMODE_PLAY)
    {
      if (!StageGame.dialog.isVisible())
        StageGame.dialog.show();
    }
    else if (StageGame.playMode == PLAYMODE_WIN)
      Game.setStage(4);
    else if (StageGame.playMode == PLAYMODE_LOOSE)
      Game.setStage(4);
  }

  /**
   * Spawns a puff at the position of each live marble, which are the first total entries of the
   * pool array.
   */
  public static void puffAll()
  {
    for (int i = 0; i < StageGame.marbles.total; ++i)
      Puff.addAtXY((int)StageGame.marbles.array[i].x, (int)StageGame.marbles.array[i].y);
  }

  /**
   * The level is reloaded so the solution replays from the starting layout. playMode is set after
   * loadLevel because loadLevel ends by setting PLAYMODE_PLAY, and swapping the order would leave
   * play mode active.
   */
  public static void doSolution()
  {
    StageGame.lvEnding = false;
    Solution.reset();
    loadLevel(StageGame.level);
    StageGame.playMode = PLAYMODE_SOLUTION;
    SolutionManager.setAskedSolutionDate(StageGame.level.uid);
  }
  
  @Override
  public void onCall(int actionId)
  {
    // Action id 0 comes from the call(0) in doActionDialog when the level has no stored solution.
    if (actionId == 0)
    {
      if (SolutionManager.canAskSolution())
        SolutionManager.doSolutionDialog();
      else
        SolutionManager.doNoSolutionDialog();
    }
  }
  
  /**
   * @return true if a dialog has been managed
   */
  private boolean doActionDialog()
  {
    boolean managed = false;
    
    // Returns true whenever the dialog is enabled, whatever the result, so gameplay stays frozen
    // while it is up. Result 1 restarts, result 2 shows or asks for a solution, and anything else
    // resumes.
    if (StageGame.dialog2.enabled)
    {
      StageGame.dialog2.onAction();
      switch (StageGame.dialog2.getResult())
      {
      case 1: // Cas de l'annulation
        StageGame.lvEnding = false;
        StageGame.loadLevel(StageGame.level);
        break;
      case 2: // Cas de la solution
        if (SolutionManager.hasSolution(level.uid))
          StageGame.doSolution();
        else
          call(0);
        break;
      default: // Cas de la reprise
        break;
      }
      managed = true;
    }
    
    return managed;
  }

  private boolean doQuitDialog()
  {
    boolean managed = false;
    
    // Result 1 leaves to stage 4; like the action dialog, it takes the frame while enabled.
    if (StageGame.dialog.enabled)
    {
      StageGame.dialog.onAction();
      if (StageGame.dialog.getResult() == 1)
        Game.setStage(4);
      managed = true;
    }
    
    return managed;
  }

  /**
   * When getNext set lvEnding or found no next level, loadLevel goes to stage 9 instead of
   * loading.
   */
  public static void actPlayNextLevel()
  {
    StageGame.loadLevel(StageGame.nextLevel);
  }

  /**
   * lvEnding is cleared so a retry works even after the last level set it.
   */
  public static void actRetry()
  {
    StageGame.lvEnding = false;
    StageGame.loadLevel(StageGame.level);
  }

  /**
   * Ends a won level. It awards stars and coins, computes the score, updates the level records,
   * saves the level and pack, refreshes the world and pack totals, submits the scores, and finally
   * picks the next level. Coins are counted only the first time each coin flag is set on the
   * level, while a star is counted on every win that meets its condition.
   */
  private static void actFinish()
  {
    StageGame.playMode = PLAYMODE_WIN;
    Game.showAds();
    App.sndWin.play();
    StageGame.btn1.setX(20);
    long statTime  = StageGame.timecounter.getTime();
    int  statMoves = StageGame.movecounter.getValue();
    int  statScore = 0;
    InfoLevel lv = level;
    
        // Unlocking the level:
    lv.locked = false;

    // Star gaining:
    lvStars = 0;
    lvCoins = 0;
    StageGame.intScore.realize();

    lv.done=true;
    if (BonusManager.bnExitStar())
    {
      lvStars++;
      if (!lv.starExit)
        lv.starExit = true;
      if (BonusManager.bnExitCoin())
        if (!lv.coinExit)
        {
          lv.coinExit = true;
          lvCoins++;
        }
    }
    // The move star needs moves ≤ leastMoves; for example, 12 moves against a leastMoves of 12
    // qualifies.
    if ((lv.leastMoves >= statMoves) && BonusManager.bnMoveStar())
    {
      lvStars++;
      if (!lv.starMove)
        lv.starMove = true;
      if (BonusManager.bnMoveCoin())
        if (!lv.coinMove)
        {
          lv.coinMove = true;
          lvCoins++;
        }
    }
    if ((lv.leastTime >= statTime) && BonusManager.bnTimeStar())
    {
      lvStars++;
      if (!lv.starTime)
        lv.starTime = true;
      if (BonusManager.bnTimeCoin())
        if (!lv.coinTime)
        {
          lv.coinTime = true;
          lvCoins++;
        }
    }
    if (BonusManager.bnDoubleCoin())
    {
      lvCoins *= 2;
    }

    // Computing score
    
    long timeRange = lv.maxTime - lv.leastTime;
    if (timeRange <= 0) timeRange = 1000;
    
    statScore += (int)((float)(100L * (lv.maxTime - statTime)) / timeRange);
    // Finishing after maxTime gives a negative value, which becomes 1; finishing exactly at
    // maxTime keeps 0.
    if (statScore < 0)
    	statScore = 1;
    
    // Only the largest score bonus held is applied. For example, 50 with the 75% bonus becomes 87,
    // from 87.5 truncated.
    if (BonusManager.bnScore100())
    	statScore = (int)(statScore * 2f);
    else if (BonusManager.bnScore75())
    	statScore = (int)(statScore * 1.75f);
    else if (BonusManager.bnScore50())
    	statScore = (int)(statScore * 1.5f);
    else if (BonusManager.bnScore25())
    	statScore = (int)(statScore * 1.25f);
    else if (BonusManager.bnScore10())
    	statScore = (int)(statScore * 1.1f);
    
    // Does the level record is beaten, update:
    if (lv.isBestMove(statMoves))
      lv.bestMoves = statMoves;
    if (lv.isBestTime(statTime))
      lv.bestTime = statTime;
    
    // intScore then holds the total score, which is what the best-score check and submissions use.
    StageGame.intScore.add(statScore);
    StageGame.intScore.realize();
    if (lv.isBestScore(StageGame.intScore.getValue()))
      lv.bestScore = StageGame.intScore.getValue();
    
    // The level is saved only after every star, coin and record field has been updated.
    lv.saveRec();
    if (StageGame.lvCoins > 0)
    {
      App.curPack.coins += StageGame.lvCoins;
      App.curPack.saveRec();
    }
    InfoWorld lp = App.getWorld();
    InfoPack pk = lp.pack;
    // Stats are recalculated before lp.score and pk.score are submitted, so the totals include
    // this level.
    lp.recalcStats();
    pk.recalcStats();
    
    ScoreloopManager.submit(lv.getSLI(), StageGame.intScore.getValue());
    ScoreloopManager.submit(lp.getSLI(), lp.score);
    ScoreloopManager.submit(pk.getSLI(), pk.score);
    
    GoogleAnalytics.trackPackAndLevelFinishedStar(lv.world.index, lv.index, StageGame.intScore.getValue(), lvStars);

    getNext(StageGame.level);
  }

  /**
   * Looks for the next visible level in the same world. If there is none, it unlocks and saves the
   * first level of the next visible world and sets lvEnding, so "next level" then ends in stage 9
   * even though the next world was unlocked.
   */
  private static void getNext(InfoLevel lvl)
  {
    StageGame.nextLevel = getNextLevel(lvl);
    if (StageGame.nextLevel == null)
    {
      InfoWorld lw = getNextWorld(lvl.world);
      if (lw != null)
      {
        StageGame.nextLevel = lw.getLevels().get(0);
        StageGame.nextLevel.locked = false;
        StageGame.nextLevel.saveRec(); // Saving changes.
      }
      StageGame.lvEnding=true; // Play ending:
    }
  }
  
  /**
   * As a side effect, the first visible level after lvl is unlocked and saved; hidden levels are
   * skipped.
   */
  private static InfoLevel getNextLevel(InfoLevel lvl)
  {
    InfoLevel ret = null;
    InfoWorld lw = lvl.world;
    
    int m = lw.getLevels().size();
    for (int i = lvl.index + 1; i < m; i++)
    {
      InfoLevel lv = lw.getLevels().get(i);
      if (lv.visible)
      {
        lv.locked = false;
        lv.saveRec(); // saving changes.
        ret = lv;
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * As a side effect, the first visible world after wrl is unlocked.
   */
  private static InfoWorld getNextWorld(InfoWorld wrl)
  {
    InfoWorld ret = null;
    InfoPack pk = wrl.pack;
    
    int m = pk.getWorlds().size();
    for (int i = wrl.index + 1; i < m; i++)
    {
      InfoWorld lp = pk.getWorlds().get(i);
      if (lp.visible)
      {
        lp.unlock();
        ret = lp;
        break;
      }
    }
    
    return ret;
  }

  /**
   * playMode is set to loading first, so onAction and onRender skip play while the level is
   * rebuilt. A null level or a set lvEnding goes to stage 9 instead.
   */
  private static void loadLevel(InfoLevel lvl)
  {
    StageGame.playMode = PLAYMODE_LOADING;
    Game.hideAds();
    if (!StageGame.lvEnding && lvl != null)
    {
      GoogleAnalytics.trackPackAndLevel(lvl.world.index, lvl.index);
      // Tutorial layouts are shown only for levels 0 and 1 of world 0.
      if ((lvl.index < 2) && (lvl.world.index == 0))
        TutorialLayout.show(lvl.index);
      else
        TutorialLayout.hide();
      App.setWorld(lvl.world);
      App.setLevel(lvl);
      GameState.clear();
      DirHint.clear();
      ComboCounter.clear();
      StageGame.lastDeleted.clear();
      StageGame.lastMoved.clear();
      moveCount = 0;
      StageGame.level = lvl;
      StageGame.nextLevel = null;
      StageGame.board = new Marble[10][10];
      StageGame.monsters = new ArrayList<Integer>();
      StageGame.lvStarBling.clear();
      StageGame.marbles.clear();
      StageGame.eggs.clear();
      int bi = 0;
      try
      {
        // The header fields that are not needed are read and dropped in order to reach the flag
        // byte, the monster mask, the background index and the size byte.
        InputStreamEx stream = GamePak.getStreamEx(K.RAW_DATA, StageGame.level.offset);
        stream.readLString();
        stream.readInt();
        int fg = stream.readUnsignedByte();
        StageGame.lvSolocked = (fg & 0x04) != 0;
        stream.readInt();
        stream.readByte();
        stream.readInt();
        stream.readByte();
        int mf = stream.readUnsignedByte();
        // Each set bit k of the mask adds monster id k; for example, a mask of 0x05 gives [0, 2].
        if ((mf & 1) != 0)  StageGame.monsters.add(0);
        if ((mf & 2) != 0)  StageGame.monsters.add(1);
        if ((mf & 4) != 0)  StageGame.monsters.add(2);
        if ((mf & 8) != 0)  StageGame.monsters.add(3);
        if ((mf & 16) != 0) StageGame.monsters.add(4);
        bi = stream.readUnsignedByte();
        // The low nibble holds the width and the high nibble the height. For example, 0x86 gives 6
        // columns by 8 rows, which is 240×320 px at 40 px per cell.
        int cy = stream.readUnsignedByte();
        StageGame.lvSizeX = cy & 15;
        StageGame.lvSizeY = cy >>> 4;
        StageGame.lvPixelX = StageGame.lvSizeX*40;
        StageGame.lvPixelY = StageGame.lvSizeY*40;
        // The grid is centred in the space left after a 40 px left margin and a 120 px top margin.
        // With a buffer width of 320 and a grid width of 240, lvOfsX = (320 − 240 − 40) / 2 + 40 =
        // 60.
        StageGame.lvOfsX = ((Game.mBufferWidth - StageGame.lvPixelX - 40) / 2) + 40;
        StageGame.lvOfsY = ((Game.mBufferHeight - StageGame.lvPixelY - 120) / 2) + 120;
        // The count is read as a signed byte; a zero or negative value reads no cells.
        int count = stream.readByte();
        for (int i = 0; i < count; ++i)
        {
          // Each cell record holds a packed position (x in the low nibble, y in the high nibble),
          // its kind, body, eye and a tag short, followed by bytes that depend on the kind and are
          // read by addBloc or addEgg.
          int co = stream.readUnsignedByte();
          final int x = (co & 15);
          final int y = (co >>> 4);
          final int c = stream.readUnsignedByte();
          final int t = stream.readUnsignedByte();
          final int e = stream.readUnsignedByte();
          final int g = stream.readShort();
          switch (c)
          {
          case 0: // BLOC
            addBloc(x, y, t, e, stream);
            break;
          case 1: // STEEL EGG
            addEgg(x, y, 0, g, stream);
            break;
          case 2: // BONUS EGG
            addEgg(x, y, 1, g, stream);
            break;
          }
        }
        // The solution data and the hint text follow the cell records, so they must be read after
        // all cells.
        Solution.read(stream);
        HintManager.setHint(stream.readLString());
        stream.close();
      }
      catch (Exception ex)
      {
        // A read failure is only printed; the level then plays with whatever was loaded before the
        // error.
        ex.printStackTrace();
      }
  
      // bi stays 0 if reading failed before the background byte.
      StageGame.background = BackgroundBuilder.getBackground(bi);
            
      StageGame.txtTime = " / " + TextUtils.formatmmss(StageGame.level.leastTime);
      StageGame.txtMove = " / " + String.valueOf(StageGame.level.leastMoves);
      // The timer, moves and score restart, and play mode is set last, once everything is in
      // place.
      StageGame.timecounter.fromNow();
      StageGame.movecounter.setValue(0);
      StageGame.intScore.setValue(0);
      StageGame.playMode = PLAYMODE_PLAY;
    }
    else
    {
      Game.setStage(9);
    }
  }

  /**
   * With one marble or none this never reports a loss. Otherwise it is a loss only when no marble
   * can still collide with another.
   */
  private static boolean checkLoose()
  {
    if (StageGame.marbles.total <= 1)
      return false;
    int n = StageGame.marbles.total;
    for (int i = 0; i < n; i++)
    {
      if (StageGame.marbles.array[i].canCollid())
        return false;
    }
    return true;
  }

  /**
   * A level is won once every marble has been removed.
   */
  private static boolean checkWin()
  {
    return StageGame.marbles.total == 0;
  }
  
  public static boolean isPlaying()
  {
    return StageGame.playMode == PLAYMODE_PLAY;
  }
  
}
