/*
 * Drives the game's top-level flow on the game thread. runLoop dispatches on state, runs that
 * step, then updateState reads the engine's queued items, which can switch to play (3) or exit
 * (255). States 0 → 1 → 2 advance by themselves and 3 returns to 2; 2 and 4 leave state unchanged,
 * so they repeat until an item changes it. The key handlers feed all other keys to the engine.
 */
package com.sellalor.game.Aliens;

import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.level.GameFlow;
import com.sellalor.game.Aliens.result.ResultScene;
import com.sellalor.game.Aliens.scene.MenuScene;

public class StateMachine
{
    private int state = 0;
    public void runLoop()
    {
    	setState(0);
    	try{
    		do{
    			switch (state){
	    			default:
	    				break;
	    			// 255 ends the loop, after which GameThread finishes the activity and exits.
	    			case 255:
	    				GameState.finished = true;
	    				return;
	    			case 0:
	    				initGame();
	    				break;
	    			case 4:
	    				runIdle();
	    				break;
	    			case 1:
	    				runMenu();
	    				break;
	    			case 3:
	    				runPlay();
	    				break;
	    			case 2:
	    				runResult();
	    				break;
	    		}
    			updateState();
    		} while(true);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    public boolean handleKeyDown(int keyCode)
    {
    	boolean  mark = true;
	    	switch (keyCode)
	        {
		        // HOME, CALL, ENDCALL, CAMERA and MENU return false so the platform handles them;
		        // volume up (24) and down (25) are consumed and pass 0 and 1 to the engine.
		        case 3:
		        case 5:
		        case 6:
		        case 27:
		        case 82:
		            mark = false;
		            break;
		        case 24:
		        	GameController.gameEngine.d().a(0);
		        	mark = true;
		            break;
		        case 25:
		        	GameController.gameEngine.d().a(1);
		        	mark = true;
		            break;
		        default:
		        	GameController.gameEngine.e().a(keyCode);
		        	mark = true;
		            break;
	    	}
	    	
	    	return   mark; 
    }
    

    public void initGame()
    {
        Effects.reset();
        GameState.reset();
        GameController.gameEngine.renderer.a(-80, -20, 80, 20);
        setState(1);
        // For a width of 576, leftBound = 259 and rightBound = 316 after truncation.
        GameState.leftBound = (int)(0.45D * GameState.screenWidth);
        GameState.rightBound = (int)(0.55D * GameState.screenWidth);
    }
    public boolean handleKeyUp(int keyCode)
    {
    	boolean  mark = true;
    	switch (keyCode)
        {
	        case 3:
	        case 5:
	        case 6:
	        case 82:
	        // Volume keys are consumed on down but passed back to the platform on up.
	        case 25:
	        case 24:
	        case 27:
	        	mark = false;
	            break;
	        default:
	        	GameController.gameEngine.e().b(keyCode);
	        	mark = true;
	            break;
    	}
    	return   mark; 
    }
    public void runMenu()
    {
        (new MenuScene()).show();
        setState(2);
    }

    public void setState(int newState)
    {
        state = newState;
    }

    public void runResult()
    {
        (new ResultScene()).show();
    }
    public void runPlay()
    {
        (new GameFlow()).run();
        setState(2);
    }
    public void runIdle()
    { 
    }
    public void updateState()
    {
        int itemsCount = GameController.gameEngine.i.a();
        for(int i = 0; i < itemsCount; i++){
            // Items are checked in order, so a later 6, 7 or 8 overrides an earlier one; 8 falls
            // through into default's break.
            switch (GameController.gameEngine.i.a(i).a()){
                case 6:
                	GameController.gameEngine.h.b(true);
                	setState(3);
                	break;
                case 7:
                	GameController.gameEngine.h.b(false);
                	setState(3);
                	break;
                case 8:
                	setState(255);
                default:
                	break;
            }
        }
        GameController.gameEngine.i.b();        
    }	
}
