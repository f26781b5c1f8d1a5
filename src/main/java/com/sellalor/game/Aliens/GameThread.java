/*
 * Runs StateMachine.runLoop on its own thread; once the loop returns, for any reason, the engine's
 * activity is finished and System.exit(0) ends the process.
 */
package com.sellalor.game.Aliens;

import oms.GameEngine.z;

/**
 *
 * Game thread
 */
class GameThread extends Thread
{
    final GameController controller;
    StateMachine stateMachine;
    public GameThread(GameController paramGameController, z paramGameEngine, StateMachine paramStageManager)
    {
    	super();
    	controller = paramGameController;
    	stateMachine = paramStageManager;
    }


    @Override
    public void run()
    {
    	stateMachine.runLoop();
    	GameController.gameEngine.a().finish();
        System.exit(0);
    }
}
