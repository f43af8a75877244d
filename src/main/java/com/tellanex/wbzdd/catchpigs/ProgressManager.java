/*
 * Keeps all player progress in static fields: a game-active flag, a purchased-trap count, the
 * current world and level, world and level status grids, help-tip flags and a completion flag.
 * init allocates and resets these fields, then read overwrites them from a local binary save file
 * if one exists. save writes the same fields back in the identical order, so the two methods must
 * change together. The activation, unlock and trap methods save right after they change a value,
 * while setNextLevel and passCurrLevel change memory only.
 */
package com.tellanex.wbzdd.catchpigs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressManager {

    public static final int    DEMO_OPENED_LEVEL = 20;
    public static final int     TOTAL_WORLDS = 5;
    public static final int     LEVELS_PER_WORLD = 10;
    public static final int     WORLD_STATUS_LOCKED = 0;
    public static final int     WORLD_STATUS_OPEN = 1;
    /**
     * Level status values: -1 locked, 0 playable, 1 passed.
     */
    public static final int     LEVEL_STATUS_LOCKED = -1;
    public static final int     LEVEL_STATUS_OPEN = 0;

    public static final int     LEVEL_STATUS_PASS = 1;


    private static FileHandle _saveFile;

    private static boolean _gameActive;

    /**
     * Count of bought traps; usePurchaseTrap never takes it below zero.
     */
    private static int _purchaseTraps;

    public static int _currentWorld;
    public static int _currentLevelInWorld;

    public static int[] _worldStatuses;
    public static int[][] _levelStatuses;

    public static boolean[] _showHelpTip;
    /**
     * Only the first SHOW_HELP_STAGES.length (3) of the TOTAL_WORLDS (5) help-tip flags are
     * written and read; this length must not exceed TOTAL_WORLDS, or save and read would index
     * past _showHelpTip.
     */
    public static int[] SHOW_HELP_STAGES = {0, 10, 20};

    public static boolean _allLevelsCompleted;

    public static void init()
    {
        // Stored in the app's local storage; a different file name would leave any existing save
        // unread.
        _saveFile = Gdx.files.local("save_1.01");

        _gameActive = false;
        _purchaseTraps = 0;

        _worldStatuses = new int[TOTAL_WORLDS];
        _worldStatuses[0] = WORLD_STATUS_OPEN; // first world is open by default

        _levelStatuses = new int[TOTAL_WORLDS][LEVELS_PER_WORLD];

        _showHelpTip = new boolean[TOTAL_WORLDS];

        for( int w = 0; w < TOTAL_WORLDS; w++ )
        {
            // Every world, not just the first, starts open; in the level grid only world 0 level 0
            // starts playable.
            _worldStatuses[w] = WORLD_STATUS_OPEN;

            for( int l = 0; l < LEVELS_PER_WORLD; l++ )
            {
                _levelStatuses[w][l] = LEVEL_STATUS_LOCKED;
            }
        }

        _levelStatuses[0][0] = LEVEL_STATUS_OPEN;
    }

    public static void save()
    {
        DataOutputStream out = null;

        try
        {
            // write(false) truncates the file, and the 512-byte buffer batches the small writes.
            // The layout is 1 boolean, 3 ints, 5 world ints, 3 booleans, 50 level ints and 1
            // boolean, which is 1+12+20+3+200+1 = 237 bytes, and read must mirror it.
            out = new DataOutputStream( new BufferedOutputStream( _saveFile.write( false ), 512 ) );

            out.writeBoolean(_gameActive);
            out.writeInt(_purchaseTraps);
            out.writeInt(_currentWorld);
            out.writeInt(_currentLevelInWorld);

            for( int w = 0; w < TOTAL_WORLDS; w++ )
            {
                out.writeInt( _worldStatuses[w] );
            }

            for( int i = 0; i < SHOW_HELP_STAGES.length; i++)
            {
                out.writeBoolean(_showHelpTip[i]);
            }

            for( int w = 0; w < TOTAL_WORLDS; w++ )
            {
                for( int l = 0; l < LEVELS_PER_WORLD; l++ )
                {
                    out.writeInt( _levelStatuses[w][l] );
                }
            }

            out.writeBoolean(_allLevelsCompleted);

        }
        catch (IOException e)
        {
            // A failed write is only logged, so the file can be left partly written.
            e.printStackTrace();
        }

        finally
        {
            try
            {
                if (out != null) out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void read()
    {
        // Without a file, the values set by init stay in place.
        if(_saveFile.exists()) // check if a save file exists
        {
            DataInputStream in = null;

            try
            {
                in = new DataInputStream( _saveFile.read( (int) _saveFile.length() ) );

                // Fields are read in the exact order save wrote them. A shorter file throws
                // EOFException, which is an IOException, partway through, leaving earlier fields
                // overwritten and later ones at their init values.
                _gameActive = in.readBoolean();
                _purchaseTraps = in.readInt();
                _currentWorld = in.readInt();
                _currentLevelInWorld = in.readInt();

                for( int w = 0; w < TOTAL_WORLDS; w++ )
                {
                    _worldStatuses[w] = in.readInt();
                }

                for( int i = 0; i < SHOW_HELP_STAGES.length; i++)
                {
                    _showHelpTip[i] = in.readBoolean();
                }

                for( int w = 0; w < TOTAL_WORLDS; w++ )
                {
                    for( int l = 0; l < LEVELS_PER_WORLD; l++ )
                    {
                        _levelStatuses[w][l] = in.readInt();
                    }
                }

                _allLevelsCompleted = in.readBoolean();

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            finally
            {
                try
                {
                    if (in != null) in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared scratch vector reused by setNextLevel and passCurrLevel; each getNextLevel call that
     * succeeds overwrites its contents.
     */
    public static final Vector2 TMP_VECTOR = new Vector2();
    // returns in argument vec the next level pair of coordinates
    // returns true if next world-level pair exist and false if not
    public static boolean getNextLevel(Vector2 vec)
    {
        int curWorld = _currentWorld;
        int curLevelInWorld = _currentLevelInWorld;
        // Example: world 2 level 9 steps to world 3 level 0, while world 4 level 9 has no next, so
        // the method returns false and leaves vec untouched. Indices travel as floats in vec.
        curLevelInWorld++;
        if( curLevelInWorld >= LEVELS_PER_WORLD )
        {
            curWorld++;
            curLevelInWorld = 0;
            if( curWorld >= TOTAL_WORLDS )
            {
                return false;
            }
        }
        vec.x = curWorld;
        vec.y = curLevelInWorld;
        return true;
    }

    // sets next world and level and returns true if success, false if not
    public static boolean setNextLevel()
    {
        if( getNextLevel(TMP_VECTOR) )
        {
            // Casting back from float is exact for these small indices.
            _currentWorld = (int)TMP_VECTOR.x;
            _currentLevelInWorld = (int)TMP_VECTOR.y;
            return true;
        }
        return false;
    }

    // sets as completed current level, using static _currentWorld and _currentLevelInWorld values
    public static void passCurrLevel()
    {
        // Nothing is saved here, so callers must call save to keep the pass. Example: passing
        // world 0 level 9 opens world 1 level 0.
        _levelStatuses[_currentWorld][_currentLevelInWorld] = LEVEL_STATUS_PASS;
        // open the next world and level if they are still locked; the last level has no next
        if(!ProgressManager.getNextLevel(TMP_VECTOR))
        {
            return;
        }
        if(_worldStatuses[(int)TMP_VECTOR.x]==WORLD_STATUS_LOCKED)
        {
            _worldStatuses[(int)TMP_VECTOR.x]=WORLD_STATUS_OPEN;
        }

        // A passed level keeps its status; only a locked one becomes playable.
        if(_levelStatuses[(int)TMP_VECTOR.x][(int)TMP_VECTOR.y]==LEVEL_STATUS_LOCKED)
        {
            _levelStatuses[(int)TMP_VECTOR.x][(int)TMP_VECTOR.y]=LEVEL_STATUS_OPEN;
        }
    }

    public static boolean isActive()
    {
        return _gameActive;
    }

    public static void setActive()
    {
        _gameActive = true;
        ProgressManager.save();
    }

    public static void unlockWorld(int world)
    {
        // Opening a world also opens its first level; an already open world is left alone and
        // nothing is saved.
        if (_worldStatuses[world] == WORLD_STATUS_LOCKED) {
            _worldStatuses[world] = ProgressManager.WORLD_STATUS_OPEN;
            _levelStatuses[world][0] = ProgressManager.LEVEL_STATUS_OPEN;

            ProgressManager.save();
        }
    }

    public static void unlockLevel(int level)
    {
        // level is an index within _currentWorld, so the current world must be set first.
        if (_levelStatuses[_currentWorld][level]==LEVEL_STATUS_LOCKED){
            _levelStatuses[_currentWorld][level]=LEVEL_STATUS_OPEN;

            ProgressManager.save();
        }
    }

    // increases counter of purchased traps by 1
    public static void purchaseTrap()
    {
        _purchaseTraps++;
        save();
    }

    public static int getPurchaseTrap()
    {
        return _purchaseTraps;
    }

    public static void usePurchaseTrap()
    {
        // With a count of zero this does nothing, so nothing is saved and the counter never goes
        // negative.
        if(_purchaseTraps>0)
        {
            _purchaseTraps--;
            save();
        }
    }
}
