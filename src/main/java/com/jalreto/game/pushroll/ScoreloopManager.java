/*
 * Wraps the Scoreloop client. start sets up the client and a Handler, submit posts score uploads
 * through that Handler, and HighScoreRetreiver loads pages of leaderboard scores into ScoreItem
 * arrays for a listener. start must run before submit; after stop, new submissions are dropped.
 */
package com.jalreto.game.pushroll;

import android.content.Context;
import android.os.Handler;

import com.jalreto.game.engine.AppParameters;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ScoreItem;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public final class ScoreloopManager {
	private static Client _client;
	private static Handler _handler;
	
	public static void start(Context context){
		AppParameters ap = Game.getParameters();
		_client = new Client(context, ap.SCORELOOP_GAME_ID, ap.SCORELOOP_GAME_SECRET, null);
		// The client accepts levels and modes only within the range built from 0 and 1000.
		_client.setGameLevels(new Range(0, 1000));
		_client.setGameModes(new Range(0, 1000));
		// The Handler binds to the calling thread's looper, so start needs a thread with one, and
		// uploads run on that thread.
		_handler = new Handler();
	}
	
	public static void stop(){
		_client = null;
	}
	
	public static String getUserName(){
		return Session.getCurrentSession().getUser().getDisplayName();
	}
	
	public static void submit(final int mode, final double score){
		// This check happens only when a submission is queued; a Runnable that was already posted
		// still runs after stop.
		if (_client != null){
			_handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						Score sc = new Score(score, null);
						ScoreController cc = new ScoreController(new BaseObserver());
						sc.setMode(mode);
						cc.submitScore(sc);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private static class BaseObserver implements RequestControllerObserver 
	{
	
		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) 
		{
			
		}
	
		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception exception) 
		{
			
		}
	
	}
	
	public static interface OnActionListener{
		 void onData(Object sender, ScoreItem[] data);
		 void onError(Object sender, Exception e);
		 void onNoData(Object sender);
	}

	/**
	 * _loading stops requests from overlapping. Each retreive asks the controller for its next
	 * range of _pageSize scores in _mode. The response or failure callback clears the flag and
	 * notifies the listener, if one was given.
	 */
	public static class HighScoreRetreiver implements RequestControllerObserver {
		private ScoresController _controller = new ScoresController(this);
		private OnActionListener _listener;
		private ScoreItem[] _data;
		private int _pageSize;
		private boolean _loading;
		private int _mode;

		public HighScoreRetreiver(int mode, int pageSize, OnActionListener listener) {
			_listener = listener;
			_pageSize = pageSize;
			_mode = mode;
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController controller) {
			_loading = false;
			List<Score> l = ((ScoresController) controller).getScores();
			// retreive cleared _data, so an empty page leaves it null and onNoData is reported.
			if (l.size() > 0) {
				_data = new ScoreItem[l.size()];
				User currentUser = Session.getCurrentSession().getUser();
				final int n = l.size();
				for (int i = 0; i < n; i++) {
					ScoreItem b = new ScoreItem();
					Score s = l.get(i);
					b.score = s.getResult();
					b.imageUrl = s.getUser().getImageUrl();
					b.user = s.getUser().getDisplayName();
					// The rank is the position within this page. The third score of 1234.7 gives
					// "3 " plus the name, and "1234" as the score, because the score is truncated
					// to a long.
					b.sUser = String.valueOf(i + 1) + " " + b.user;
					b.sScore = String.valueOf((long)b.score);
					if (s.getUser().equals(currentUser)) {
						b.mine = true;
					}
					_data[i] = b;
				}
			}
			if (_listener != null) {
				if (_data != null) {
					_listener.onData(this, _data);
				} else {
					_listener.onNoData(this);
				}
			}
		}

		@Override
		public void requestControllerDidFail(RequestController controller, Exception exception) {
			_loading = false;
			if (_listener != null) {
				_listener.onError(this, exception);
			}
		}

		public void retreive() {
			if (!_loading) {
				_data = null;
				_loading = true;
				_controller.setRangeLength(_pageSize);
				_controller.setMode(_mode);
				_controller.loadNextRange();
			}
		}

	}

}
