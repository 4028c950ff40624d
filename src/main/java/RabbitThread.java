/**
 * Runs the game loop for one canvas: while lives remain it gives empty cells of the nine-cell
 * board a value from generate() up to the rabbit limit, ticks negative cells toward zero, repaints
 * synchronously, runs the per-minute update every 60 seconds and sleeps out the frame delay. When
 * lives run out it shows a name-entry form if the score beats the high score, otherwise a
 * game-over form, then sets lives to -1 and ends.
 */
public class RabbitThread extends Thread
{
	private final RabbitCanvas owner;

	public RabbitThread(final RabbitCanvas owner)
	{
		super();
		this.owner = owner;
	}
	
	public void run()
	{
	    HighScore end;
		
	    while(true)
		{

		    long starttime;

		    if(owner.lives > 0)
			{
			    if(Score.score < 0)
				Score.score = 0;
			    
			    
				for(int i = 0; i <= 8; i++)
				{
					if(RabbitCanvas.getRabbitCount(owner) == RabbitCanvas.getMaxRabbits(owner))
						break;
					
					if(RabbitCanvas.getGrid(owner)[0][i] == 0)
					{
						RabbitCanvas.getGrid(owner)[0][i] = owner.generate();
						RabbitCanvas.getGrid(owner)[1][i] = 0;
						
						if(RabbitCanvas.getGrid(owner)[0][i] != 0)
							RabbitCanvas.setRabbitCount(owner, RabbitCanvas.getRabbitCount(owner)+1);
							
					}

					// A negative cell counts up by one per frame; the zero test above runs first,
					// so a cell that reaches zero is refilled only on the next frame.
					if(RabbitCanvas.getGrid(owner)[0][i] < 0)
						RabbitCanvas.getGrid(owner)[0][i]++;
				}
				
				starttime = System.currentTimeMillis();
				
				owner.repaint();
				owner.serviceRepaints();

				if(System.currentTimeMillis() - RabbitCanvas.getLastTime(owner) >= 60000)
				{
					RabbitCanvas.updateMinute(owner);
					RabbitCanvas.setLastTime(owner, System.currentTimeMillis());
				}

				starttime = System.currentTimeMillis() - starttime;
				
				
				try
				{
					// Only paint time is measured, so with a 200 ms frame delay and a 50 ms paint
					// the thread sleeps 150 ms.
					if(starttime < RabbitCanvas.getFrameDelay(owner))
						Thread.sleep(RabbitCanvas.getFrameDelay(owner) - starttime);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				if(owner.lives > 0)
	                continue;
			}
		else if(owner.lives > 0)
		    {
			return;
		    }
		
		// final screen
		
		if (owner.lives <= 0)
		
		    if(Score.score > Score.highScore)
			{
			    end = new HighScore(RabbitCanvas.getMidlet(owner), RabbitCanvas.getParentIntro(owner), "Top score", 0);
			    owner.lives = -1;
			    RabbitCanvas.getMidlet(owner).display.setCurrent(end);
			    
			    return;
			    
			}
		    else
			break;
		
		else
		    {
			return;
		    }
		
	    }
						
		end = new HighScore(RabbitCanvas.getMidlet(owner), RabbitCanvas.getParentIntro(owner), "Game over", 1);
		owner.lives = -1;
		RabbitCanvas.getMidlet(owner).display.setCurrent(end);
		
	}
}
