/*
 * Reads a world count and that many int offsets from the GamePak stream at the given offset,
 * builds one InfoWorld per offset, then asks RecordPack to restore saved values. The pack score is
 * the sum of its worlds' scores; recalcStats rebuilds it and then saves.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

import java.util.ArrayList;

public final class InfoPack {

    public int coins;
    public long score;
    public float rebate;

    private ArrayList<InfoWorld> worlds;
    public int uid = 0;

    public InfoPack(int offset) {
        ArrayList<InfoWorld> worlds = new ArrayList<InfoWorld>();
        try {
            InputStreamEx iex = GamePak.getStreamEx(offset);

            final short totalWorld = iex.readShort();

            int[] ofs = iex.readInt(totalWorld);
            // All offsets are read before closing, since each InfoWorld opens its own stream.
            iex.close();

            for (int index = 0; index < totalWorld; index++) {
                InfoWorld world = new InfoWorld(this, index, ofs[index]);
                worlds.add(world);
            }

            /* Chargement des records */
            if (!RecordPack.load(this)) {
                // With no saved record, coins and score start at zero and rebate at 1.
                coins = 0;
                score = 0;
                rebate = 1f;
            }

            // Assigned only after loading completes, so an exception leaves worlds null.
            this.worlds = worlds;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recalcStats() {
        score = 0;
        int totalWorld = worlds.size();
        for (int i = 0; i < totalWorld; i++) {
            InfoWorld world = worlds.get(i);
            score += world.score;
        }
        saveRec();
    }

    public ArrayList<InfoWorld> getWorlds() {
        return worlds;
    }

    public InfoWorld getWorld(int index) {
        return worlds.get(index);
    }

    /**
     * Linear scan: the first world with a matching uid wins, and null means none matched.
     */
    public InfoWorld getWorldByUid(int uid) {
        int n = worlds.size();
        for (int i = 0; i < n; i++) {
            InfoWorld w = worlds.get(i);
            if (w.uid == uid) {
                return w;
            }
        }
        return null;
    }

    public void saveRec() {
        RecordPack.save(this);
    }

    public int getSLI() {
        return 0;
    }
}
