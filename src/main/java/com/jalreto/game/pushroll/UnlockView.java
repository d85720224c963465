/*
 * A single shared banner that load inflates and adds to the game layout, which must happen before
 * show is called. The banner slides in from the right with a message, stays for three seconds,
 * then slides out to the left and hides. show posts its view changes through a handler, and the
 * animation callbacks chain the remaining steps.
 */
package com.jalreto.game.pushroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;

public final class UnlockView extends LinearLayout implements AnimationListener {

	private static UnlockView _view;
	private Handler _handler;
	private Animation _anIn;
	private Animation _anOut;
	private Runnable _executor;
	private TextView _viewMsg;
	private String _message;
	
	public UnlockView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		_handler = new Handler();
		_anIn = AnimationUtils.createAnimationRightIn(1000);
		_anOut = AnimationUtils.createAnimationLeftOut(1000);
		_anIn.setAnimationListener(this);
		_anOut.setAnimationListener(this);
		// Kept in a field so a pending exit can be removed and posted again.
		_executor = new Runnable(){
			public void run() {
				startAnimation( _anOut );
			}
		};
		// Stays hidden until the first show.
		setVisibility(View.INVISIBLE);
		setBackgroundResource(R.drawable.unlock);
	}
	
	public UnlockView( Context context ) {
		this( context, null );
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The message TextView exists only once the layout children are inflated.
		_viewMsg = (TextView)findViewById(R.id.message);
	}
	
	public static void load( Context context ) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		lp.topMargin = (int)Game.dpi( 50 );
		lp.addRule( RelativeLayout.ALIGN_LEFT );
		// The view is inflated with no parent, and lp supplies its layout parameters when it is
		// added.
		_view = (UnlockView)LayoutInflater.from( context ).inflate(R.layout.unlock, null);
		Game.layout.addView( _view, lp );
	}
	
	public static void show( String message ) {
		// The text is read when the posted runnable runs, so a second show before then displays
		// the newer message.
		_view._message = message;
		_view._handler.post( new Runnable() {
			public void run() {
				_view._viewMsg.setText( _view._message );
				_view.setVisibility( View.VISIBLE );
				_view.startAnimation( _view._anIn );
			}
		});
	}
	
	public void onAnimationEnd(Animation animation) {
		if ( animation == _anOut ) {
			setVisibility( View.INVISIBLE );
		}
		else if ( animation == _anIn ) {
			// Removing the pending exit first means a repeated show restarts the 3000 ms wait
			// instead of queuing two exit slides.
			_view._handler.removeCallbacks( _view._executor );
			_view._handler.postDelayed( _view._executor, 3000 );
		}
	}
	
	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {}
}
