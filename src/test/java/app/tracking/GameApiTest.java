/*
 * Calls the app's repositories and LoginApiClient directly and uses blockingFirst, so each test
 * waits for the first reply and an error reply is rethrown in the test. No Robolectric runner is
 * used here. Each test begins after StandInServer.fresh(). Apart from the record count and result
 * code in wonFightIsInHistory, the assertions compare values returned within the same test rather
 * than fixed amounts.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/** One short test per endpoint group, through the app's repositories, against the stand-in. */
public class GameApiTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.fresh();
    }

    @Test
    public void diamondsComeFromEventsAndPayForRoadBlock() {
        // Takes the balance after an event reward; spending 5000 on remove_road_block must then
        // lower it by exactly 5000.
        int after = BonusRepository.INSTANCE.claimEventReward(new EventRewardRequest("diamond", null, 2, null)).blockingFirst().getDiamondBalance();
        int left = BonusRepository.INSTANCE.consumeDiamond(new ConsDiamondRequest(5000, "remove_road_block", null, 4, null)).blockingFirst().getDiamondBalance();
        assertEquals(after - 5000, left);
    }

    @Test
    public void houseUpgradesWithCoinsWonInAFight() {
        HouseInfoResponse house = HouseRepository.INSTANCE.getMyHouseInfo(new HouseRequest()).blockingFirst();
        FighterInfo fighter = FightRepository.INSTANCE.queryFighterInfo2(new FighterInfoRequest("push", null, 2, null)).blockingFirst();
        // The win for the fetched fighter is uploaded before asking for level house + 1.
        FightRepository.INSTANCE.uploadFightResult(new FightResultRequest(fighter.getFighterUid(), "push", 1, null, 5, 8, null)).blockingFirst();
        HouseUpgradeResponse upgraded = HouseRepository.INSTANCE.upgradeHouse(new HouseRequest(house.getHouseLevel() + 1, null, 2, null)).blockingFirst();
        assertEquals(house.getHouseLevel() + 1, upgraded.getHouseLevel());
        // The house list must report the same current level as the upgrade reply.
        assertEquals(upgraded.getHouseLevel(), HouseRepository.INSTANCE.getHouseList().blockingFirst().getCurrentHouseLevel());
    }

    @Test
    public void wonFightIsInHistory() {
        FighterInfo fighter = FightRepository.INSTANCE.queryFighterInfo2(new FighterInfoRequest("push", null, 2, null)).blockingFirst();
        FightResultResponse prize = FightRepository.INSTANCE.uploadFightResult(new FightResultRequest(fighter.getFighterUid(), "push", 1, null, 1, 8, null)).blockingFirst();
        FightRecordList history = FightRepository.INSTANCE.queryFightRecord2(new FightRecordRequest(null, 4, 1, null)).blockingFirst();
        assertTrue(prize.getPrizeValue() > 0);
        // Exactly one record with result 1, matching the single result uploaded above; any earlier
        // fight left in history would change the size.
        assertEquals(1, history.getRecords().size());
        assertEquals(1, history.getRecords().get(0).getResult());
    }

    @Test
    public void loginGivesTokenAndLogoutReplacesIt() {
        LoginResponse login = LoginApiClient.INSTANCE.login("oauth2.google", "google-access-token").blockingFirst();
        LoginResponse logout = LoginApiClient.INSTANCE.logout().blockingFirst();
        assertEquals(0, login.getErrorCode());
        assertFalse(login.getAuthToken().isEmpty());
        // Logout answers with its own token, which must differ from the login token.
        assertFalse(login.getAuthToken().equals(logout.getAuthToken()));
    }

    @Test
    public void newUserRewardComesOnce() {
        assertFalse(NewUserRepository.INSTANCE.fetchNewUserRewards().blockingFirst().isEmpty());
        // The second fetch must fail: blockingFirst rethrows the error, and only ApiException2 is
        // caught, so any other exception fails the test.
        try {
            NewUserRepository.INSTANCE.fetchNewUserRewards().blockingFirst();
            fail("rookie reward given twice");
        } catch (ApiException2 expected) {
        }
    }
}
