package com.infosys.es.scm.coe.eart;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

import standin.Broker;
import standin.InteropServer;

/** Starts the stand-ins once per test run, runs script text, and captures the runner's log. */
public class TestSupport {

	/** The broker stand-in, once started. */
	public static EmbeddedActiveMQ broker;

	public static synchronized void startStandIns() throws Exception {
		if (broker == null) {
			InteropServer.start();
			broker = Broker.start();
		}
	}

	/** Runs the tags as a script's body, as XMLScript runs a file: one new context. */
	public static XMLContext run(String tags) throws Exception {
		XMLContext ctx = new XMLContext();
		ctx.eval(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(("<XMLScript>" + tags + "</XMLScript>").getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement());
		return ctx;
	}

	public interface Job {
		void run() throws Exception;
	}

	/** What the job logs through ARTLogger. */
	public static String log(Job job) throws Exception {
		ARTLogger.getLogger(TestSupport.class);
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), out);
		Logger logger = Logger.getLogger(ARTLogger.class);
		logger.addAppender(appender);
		try {
			job.run();
		} finally {
			logger.removeAppender(appender);
		}
		return out.toString();
	}

	/** What the job prints to standard output. */
	public static String stdout(Job job) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			job.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	/** The report that the job has the runner write. */
	public static String report(Job job) throws Exception {
		List<String> before = Arrays.asList(new File("reports").list());
		job.run();
		for (File f : new File("reports").listFiles()) {
			if (f.getName().endsWith(".html") && !before.contains(f.getName())) {
				return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			}
		}
		throw new AssertionError("no new report in reports/");
	}
}
