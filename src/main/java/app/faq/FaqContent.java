package app.faq;

import app.common.utils.AdapterRegistry;
import app.db.action.ActionHandlerFactory;
import app.db.action.ActionHandlerImpl;
import app.data.queries.TicketSqlQueries;
import app.helpers.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores and clears the FAQ items in the database.
 */
public class FaqContent {

    /**
     * Deletes all FAQ items from the database.
     */
    public void deleteAllFaqs() {
        try {
            // Any failure is only logged, so the caller cannot tell whether the table was cleared.
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(
                    AdapterRegistry.serviceClassMap.get("db_session"), null);

            String statement = TicketSqlQueries.deleteAllFaqs;
            actionHandler.execSQLStatement(statement);

        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("deleteAllFaqs -  Exception: "), "FAQsContent");
        }
    }

    /**
     * Inserts the FAQ items into the faq table of the database.
     * If a single insert fails, all FAQs are deleted again.
     *
     * @param onlineResponse - JSONObject with the FAQ Items
     */
    public boolean insertAllFaqs(JSONObject onlineResponse) {

        try {
            ActionHandlerImpl actionHandler = ActionHandlerFactory.getHandler(
                    AdapterRegistry.serviceClassMap.get("db_session"), null);

            // Expected shape: sections[] of {sec_id, sec_name, sec_data[] of {id, q, a}}, with all
            // values read as strings.
            JSONArray sections = onlineResponse.getJSONArray("sections");

            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);

                String topicId = section.getString("sec_id");
                String topic = section.getString("sec_name");
                JSONArray sectionData = section.getJSONArray("sec_data");

                for (int j = 0; j < sectionData.length(); j++) {
                    JSONObject sectionItem = sectionData.getJSONObject(j);

                    String faqId = sectionItem.getString("id");
                    String question = sectionItem.getString("q");
                    String answer = sectionItem.getString("a");

                    // insertFaq takes five values in this order: topic id, topic, faq id,
                    // question, answer. Each value is quote-escaped first.
                    String statement = String.format(TicketSqlQueries.insertFaq,
                            escapeSqlLiteral(topicId), escapeSqlLiteral(topic),
                            escapeSqlLiteral(faqId), escapeSqlLiteral(question),
                            escapeSqlLiteral(answer));
                    boolean singleInsertSuccess = actionHandler.execSQLStatement(statement);
                    if (!singleInsertSuccess) {
                        // A failed insert clears the whole table, including rows this call already
                        // added. A JSON error instead returns false without clearing, so the
                        // earlier rows stay.
                        actionHandler.execSQLStatement(TicketSqlQueries.deleteAllFaqs);
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("insertAllFaqs -  Exception: "), "FAQsContent");
            return false;
        }
    }

    /**
     * Doubles double quotes so the value stays inside its SQL string literal (insertFaq quotes
     * with ").
     */
    private static String escapeSqlLiteral(String value) {
        // null passes through unchanged. For example, a "zone" becomes a ""zone"".
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * A data class representing a Faq Item
     */
    public static class FaqItem {

        public String topic;
        public String question;
        public String answer;
        /**
         * Header items carry the topic plus a copy of their topic's first question and answer.
         */
        public boolean isHeader;

        public FaqItem() {
        }

        public FaqItem(String topicId, String topic, String faqId, String question, String answer, boolean isHeader) {
            this.topic = topic;
            this.question = question;
            this.answer = answer;
            this.isHeader = isHeader;
        }
    }
}
