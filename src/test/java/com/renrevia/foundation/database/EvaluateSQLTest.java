/*
 * Checks that SQLHelper.evaluateSQLWithEntityNamed finds the model that owns a named entity,
 * reaches the adaptor channel registered for that model's database context, opens it, and passes
 * it the SQL text unchanged. The nested Channel records whether it was opened and the string of
 * the expression it evaluated. Its adaptor context chain builds expressions whose toString returns
 * exactly the given SQL, so the final assertion compares raw text. The entity, model and channel
 * must all be registered before the helper is called.
 */
package com.renrevia.foundation.database;

import static org.junit.Assert.*;

import com.webobjects.eoaccess.EOAdaptor;
import com.webobjects.eoaccess.EOAdaptorChannel;
import com.webobjects.eoaccess.EOAdaptorContext;
import com.webobjects.eoaccess.EODatabaseChannel;
import com.webobjects.eoaccess.EODatabaseContext;
import com.webobjects.eoaccess.EOEntity;
import com.webobjects.eoaccess.EOModel;
import com.webobjects.eoaccess.EOModelGroup;
import com.webobjects.eoaccess.EOSQLExpression;
import com.webobjects.eoaccess.EOSQLExpressionFactory;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOObjectStoreCoordinator;

import org.junit.Test;

public class EvaluateSQLTest {

    /** The adaptor layer, left to its user by the EOF stand-in: keeps the text it evaluates. */
    static class Channel extends EOAdaptorChannel {
        /**
         * Starts false, so isOpen reports a closed channel until openChannel runs; the test
         * asserts that it ran.
         */
        boolean open;
        String evaluated;

        public boolean isOpen() {
            return open;
        }

        public void openChannel() {
            open = true;
        }

        /**
         * Keeps only the expression's string, which with the factory below is the SQL as passed
         * in, so any rewriting by the helper shows up as a mismatch.
         */
        public void evaluateExpression(EOSQLExpression expression) {
            evaluated = expression.toString();
        }

        public EOAdaptorContext adaptorContext() {
            return new EOAdaptorContext() {
                public EOAdaptor adaptor() {
                    return new EOAdaptor() {
                        public EOSQLExpressionFactory expressionFactory() {
                            return new EOSQLExpressionFactory() {
                                // The returned expression builds nothing and only echoes the given
                                // string from toString.
                                public EOSQLExpression expressionForString(String sql) {
                                    return new EOSQLExpression() {
                                        public String toString() {
                                            return sql;
                                        }
                                    };
                                }
                            };
                        }
                    };
                }
            };
        }
    }

    @Test
    public void expressionRunsAsGivenOnTheChannelOfTheEntitysModel() {
        EOEntity entity = new EOEntity();
        // The helper is given only this name, so it must find the entity through the default model
        // group the model is added to below.
        entity.setName("EvaluateSQLTestTag");
        EOModel model = new EOModel();
        model.addEntity(entity);
        EOModelGroup.defaultGroup().addModel(model);
        EOEditingContext ec = new EOEditingContext(EOObjectStoreCoordinator.defaultCoordinator());
        Channel channel = new Channel();
        // The database context for this model and editing context gets a database channel whose
        // adaptor channel is the recording Channel.
        EODatabaseContext.registeredDatabaseContextForModel(model, ec).registerChannel(new EODatabaseChannel() {
            public EOAdaptorChannel adaptorChannel() {
                return channel;
            }
        });

        // The literal holds a dollar sign followed by a digit, and a backslash, which replacement
        // strings such as those of String.replaceAll treat specially; the equality check shows
        // both reach the channel unaltered.
        String sql = "UPDATE TAG SET NAME = 'a$1\\b' WHERE RECORDID = 'T1'";
        SQLHelper.evaluateSQLWithEntityNamed(ec, "EvaluateSQLTestTag", sql);
        assertTrue(channel.open);
        assertEquals(sql, channel.evaluated);
    }
}
