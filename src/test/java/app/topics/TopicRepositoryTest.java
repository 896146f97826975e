/*
 * Checks how TopicRepository derives finished states, task counts, overall progress and keyword
 * icons from the rows of the seeded database. AppTestCase closes the database after each test, so
 * every test starts from the same seeded lists. getCounts is read as a pair: total tasks, then
 * done tasks. Task lists are fetched by the id of the topic that holds them, and 0 gives the main
 * list of topics.
 */
package app.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixbenex.apps.list.todo.ixritor.AppTestCase;

import java.util.Arrays;
import java.util.List;

import app.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The counting and keyword rules of the seeded English lists (Diaper Layette Items is id 3, 5 tasks). */
@RunWith(RobolectricTestRunner.class)
public class TopicRepositoryTest extends AppTestCase {
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh
     * repository.
     */
    final TopicRepository repository = new TopicRepository(RuntimeEnvironment.getApplication(), null);

    @Test
    public void aTopicIsFinishedOnlyWhenItHasTasksAndAllAreDone() {
        List<Topic> tasks = repository.getTopics(3, false, 0);
        // Passes each task's current state; the counts below show that this marks the four open
        // tasks as done.
        for (Topic task : tasks.subList(0, 4))
            repository.setFinished(task.getId(), task.isFinished(), 0);
        // Five tasks, four of them done, so the topic is not finished yet.
        assertEquals(Arrays.asList(5, 4), repository.getCounts(3, false));
        assertFalse(repository.getTopic(3, false, true).isFinished());

        // The fifth task is still open, so false is its current state and the call marks it done,
        // giving 5 of 5.
        repository.setFinished(tasks.get(4).getId(), false, 0);
        assertEquals(Arrays.asList(5, 5), repository.getCounts(3, false));
        assertTrue(repository.getTopic(3, false, true).isFinished());

        repository.addTopic("Empty", false, 0);
        int empty = repository.getLastId();
        // A topic with no tasks counts 0 of 0, and the next assertion shows that zero tasks does
        // not count as all done.
        assertEquals(Arrays.asList(0, 0), repository.getCounts(empty, false));
        assertFalse(repository.getTopic(empty, false, true).isFinished());
    }

    @Test
    public void aChecklistQueryLeavesTheMainOrderAsItWas() {
        List<Topic> main = repository.getTopics(0, false, 0);
        Topic newest = repository.getTopic(0, false, false);
        // Fetching the tasks of topic 3 runs between the two reads of the main list, and both
        // reads must come back equal.
        repository.getTopics(3, false, 0);
        assertEquals(main, repository.getTopics(0, false, 0));
        assertEquals(newest, repository.getTopic(0, false, false));
    }

    @Test
    public void progressLeavesOutTheTasksOfRemovedTopics() {
        for (Topic task : repository.getTopics(3, false, 0))
            repository.setFinished(task.getId(), false, 0);
        // Five done tasks out of the 38 seeded tasks: 500 / 38 truncates to 13 percent.
        assertEquals(5 * 100 / 38, repository.getProgress());
        // All five done tasks belong to topic 3, so once it is made inactive none of them count
        // and progress falls to 0.
        repository.setActive(3, 0);
        assertEquals(0, repository.getProgress());
    }

    @Test
    public void theFirstKeywordByPositionPicksTheIcon() {
        repository.addCategoryWord("qqz", 77, -2);
        repository.addCategoryWord("qqzz", 88, -3);
        // Both words start at the same place in the text, matched regardless of case, and the code
        // of qqzz, 88, is returned.
        assertEquals(88, repository.findIconCode("Big QQZZ bag"));
        // Text equal to qqz holds no qqzz, so only the first word matches; text with no keyword
        // gives 0.
        assertEquals(77, repository.findIconCode("qqz"));
        assertEquals(0, repository.findIconCode("xyxy"));
    }
}
