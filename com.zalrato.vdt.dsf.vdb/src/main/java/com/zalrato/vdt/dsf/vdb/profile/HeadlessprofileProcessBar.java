/*
 * Draws a text progress bar on standard output, rewriting one console line in place by printing a
 * carriage return before and after each frame. makeProgress adds to the running count and passes
 * it to show. show maps the count onto a 60-character bar and a percentage, and treats a count
 * that reaches ticks as finished. When wait is set, a Timer thread redraws the same line with a
 * rotating spinner if no progress call arrives for a second, so that thread and the caller share
 * currentValue, isWaiting and the timer. Every constructor draws the empty bar at once.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class HeadlessprofileProcessBar
{
	private double minimum = 0;
	private double maximum = 100;
	/**
	 * Number of progress units in a full bar; show treats a count at or just below this as
	 * finished, and with 0 any non-negative count is finished.
	 */
	private long ticks       = 100;
	private long barLen  	  = 60;
	private char showChar   = '=';
	private String title    = "Progress:";
	private double currentValue = 0;
	private boolean isWaiting = false;
	private DecimalFormat formater = new DecimalFormat("#%");
	private Timer processBarTimer;
	private char[] waitingChar = { '|', '/', '-', '\\' };
	private int wn = 0;
	private boolean displayPercentage = true;
	/**
	 * Besides the spinner timer, this flag also decides whether bar characters, the marker and the
	 * word Done are printed at all; with it false a frame is only the title, a space and the
	 * percentage.
	 */
	private boolean wait = true;  //do we do the waiting bar?
	/**
	 * Lets complete run only once, so makeProgress calls past ticks do not print another finished
	 * line.
	 */
	private boolean completed = false;
	/**
	 * Static, so frames from all bar instances are printed one at a time instead of interleaving.
	 */
	private static Object lock = new Object();
	
	public HeadlessprofileProcessBar()
	{
		makeProgress(0);
	}
	
	public HeadlessprofileProcessBar(boolean wait)
	{
		this.wait = wait;
		
		makeProgress(0);
	}	
	public long getTicks() {
		return ticks;
	}
	
	public void setTicks(long ticks) {
		this.ticks = ticks;
	}
	
	public double getMaximum() {
		return maximum;
	}
	
	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}
	
	
	public HeadlessprofileProcessBar(double minimum, double maximum, long ticks)
	{
		this.minimum = minimum;
		this.maximum = maximum;
		this.ticks    = ticks;
		
		makeProgress(0);
	}	

	public HeadlessprofileProcessBar(double minimum, double maximum, long ticks, boolean wait)
	{
		this.minimum = minimum;
		this.maximum = maximum;
		this.ticks    = ticks;
		this.wait     = wait;
		
		makeProgress(0);
	}
	
	public HeadlessprofileProcessBar(double minimum, double maximum, long ticks, String title, boolean displayPercentage)
	{
		this.minimum = minimum;
		this.maximum = maximum;
		this.ticks    = ticks;
		this.title        = title;
		this.displayPercentage = displayPercentage;
		
		makeProgress(0);
	}
		
	public HeadlessprofileProcessBar(double minimum, double maximum, long ticks, String title, boolean displayPercentage,
			boolean wait) 
	{
		this.minimum = minimum;
		this.maximum = maximum;
		this.ticks    = ticks;
		this.title        = title;
		this.displayPercentage = displayPercentage;		
		this.wait = wait;
		
		makeProgress(0);
	}
	
	
	public void makeProgress(double increment)
	{
		// The count is updated before the timer restarts, so each call both advances the bar and
		// postpones the spinner: the new timer first fires after 1000 ms and then every 200 ms.
		currentValue += increment;
		if(processBarTimer != null)
		{
			processBarTimer.cancel();
			processBarTimer = null;
			isWaiting = false;
		}
		if(wait)
		{
			processBarTimer = new Timer();
			processBarTimer.schedule(new WaitingBarTask(processBarTimer),1000, 200);
		}
		show(currentValue);
	}
	
	public void makeProgress()
	{
		makeProgress(1);
	}
	
	private void show(double i)
	{
		if(i < 0)
			return;
		
		// The ratio test catches floating sums that fall just short of ticks, e.g. ten increments
		// of 0.1 with ticks 1 add up to 0.9999999999999999 rather than 1.
		if(i>=ticks || i/ticks > 0.99999)
		{
			// Only a bar whose maximum is 100 draws its final frame and newline here; with any
			// other maximum the spinner stops and the last partial frame stays on the line.
			if(maximum == 100)
			{
				complete();   //all of the rest of this stuff goes to 100%
			}else 
			{
				Timer timer = processBarTimer;
				if(timer != null)
				{
					timer.cancel();
					processBarTimer = null;
					isWaiting = false;
				}
			}
				
		} else
		{

			reset();
			// The count is mapped onto minimum..maximum and truncated, then divided by 100
			// whatever maximum is: with ticks 200, minimum 0 and maximum 100, a count of 50 gives
			// 25, a rate of 0.25 and 15 of the 60 characters filled.
			int value = (int)((double)(currentValue * (maximum - minimum)/ticks + minimum));

			double rate = (value*1.0)/100.0;
			long filledLength = (long)(rate*barLen);

			draw(filledLength, rate);
			reset();
		}
		
	}
	
	public double getRate()
	{
		int value = (int)((double)(currentValue * (maximum - minimum)/ticks + minimum));

		double rate = (value*1.0)/100.0;
		
		return rate; 
	}
	
	private void draw(long filledLength, double rate)
	{
		synchronized(lock)
		{		

			System.out.print(title);   //print the progress title
			//draw the bar
			if(wait)
			{
				for(int i=0; i < filledLength; i++)
				{
					System.out.print(showChar);
				}
			}
			
			//if we're not finished, show an arrow
			if(rate < 1D && wait)
			{
				if(isWaiting)   //display the spinner
				{
					wn = (wn==4)?0:wn;
					System.out.print(waitingChar[wn++]);
					
				}else
				{
					// Before the timer first fires the frame ends in '>', except that an empty
					// title gets the spinner character even then.
					if(!title.isEmpty())
					{
						System.out.print('>');
					}else {
						wn = (wn==4)?0:wn;
						System.out.print(waitingChar[wn++]);
					}
				}
				//add a space and if we're displaying percentage, add the percentage
				System.out.print(' ');
				if(displayPercentage || !wait)
				{
					System.out.print(format(rate));
				}
			}else   //we'll be adding either done or 100% at the end
			{
				//print a space so that it all lines up
				System.out.print(' ');

				// A finished frame ends in Done only when percentages are off and wait is set;
				// otherwise it shows the percentage, 100% when called from complete.
				if(!displayPercentage && wait)
				{
					System.out.print("Done");
				}else {
					System.out.print(format(rate));
				}
			}
		}
	}
	
	
	//reset the cursor
	private void reset()
	{
		System.out.print('\r');
	}
	
	//finish off the progress bar
	public synchronized void complete()
	{
		if(processBarTimer != null)
		{
			processBarTimer.cancel();
			processBarTimer = null;
			isWaiting = false;
		}
		if(completed)
			return;
		completed = true;
		
		reset();
		
		draw(barLen, 1D);
				
		System.out.print('\n');	
	}
	
	//clear the line
	public void clear()
	{
		if(processBarTimer != null)
		{
			processBarTimer.cancel();
			processBarTimer = null;
			isWaiting = false;
		}
		
		int value = (int)((double)(currentValue * (maximum - minimum)/ticks + minimum));
		double rate = (value*1.0)/100.0;
		long filledLength = (long)(rate*barLen);

		// Covers the widest frame: title, filled bar, and 6 more columns for the marker, the space
		// and a percentage of up to four characters such as 100%; for title Progress: with 15
		// filled this writes 30 spaces.
		long writtenNumber = title.length() + filledLength + 6;
		synchronized(lock)
		{
			for(int i=0; i<writtenNumber; i++)
			{
				System.out.print(' ');
			}
			
			reset();
		}
	}
	
	//perhaps the user canceled the operation
	public void canceled()
	{
		
		if(processBarTimer != null)
		{
			processBarTimer.cancel();
			processBarTimer = null;
			isWaiting = false;
		}
		// Redraws the frame at the current rate, then ends the line so the partial bar stays
		// visible above later output.
		reset();
		
		int value = (int)((double)(currentValue * (maximum - minimum)/ticks + minimum));
		double rate = (value*1.0)/100.0;
		long filledLength = (long)(rate*barLen);
		draw(filledLength, rate); 
		
		reset();
		
		System.out.print('\n');
	}
	
	private String format(double d)
	{
		// The #% pattern multiplies by 100 and rounds to a whole number, so 0.25 prints as 25%.
		return formater.format(d);
	}
	
	class WaitingBarTask extends TimerTask
	{
		private Timer timer;
		
		public WaitingBarTask(Timer timer)
		{
			this.timer = timer;
		}

		@Override
		public void run() 
		{
			// Set before redrawing so draw picks the spinner character instead of the '>' marker.
			isWaiting = true;
			show(currentValue);  //redraw the bar with the spinner
		}
	}
}
